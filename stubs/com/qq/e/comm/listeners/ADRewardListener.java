// Stand-in for the ad SDK (com.qq.e): replaces its ADRewardListener. The stand-in never rewards.
package com.qq.e.comm.listeners;

import java.util.Map;

public interface ADRewardListener {
  void onReward(Map<String, Object> map);
}
