/*
 * Looks up facts about permissions by their full manifest name: one table maps each known name to
 * a string resource for its readable name and a PermissionInfo protection level. getPermissionName
 * and getPermissionType read the two fields, and checkDangerPermission and isSysPermission build
 * on getPermissionType by testing the level's base value and its app-op flag. A name missing from
 * the table gives null from the getters and false from both checks, so the checks alone cannot
 * tell an unknown permission from a normal one. The table is built once, on first use of the
 * object, and is read-only after that.
 */
package com.garlelor.apkanaly.utils

import android.content.pm.PermissionInfo
import com.garlelor.apkanaly.R

/**
 * Facts about the platform's own permissions: a readable name and the protection level the
 * platform gives each. Permissions of other apps are unknown here.
 */
object PermissionUtil {
    /**
     * Short aliases keep each table row to one line. PROTECTION_NORMAL is 0, the level the
     * platform grants at install without asking the user. Because 0 masked with
     * PROTECTION_MASK_BASE stays 0, which equals neither D nor S, a row marked N gives false from
     * both checks, the same answer as a permission missing from the table.
     */
    private const val N = PermissionInfo.PROTECTION_NORMAL
    /**
     * PROTECTION_DANGEROUS is 1. It lies within PROTECTION_MASK_BASE (0xf), the part of a level
     * that names its base type, and checkDangerPermission compares the masked level with exactly
     * this value. Example: CAMERA is marked D, so 1 and 0xf is 1, equal to D, giving true.
     */
    private const val D = PermissionInfo.PROTECTION_DANGEROUS
    /**
     * PROTECTION_SIGNATURE is 2. Rows marked S carry no flag bits, so they pass isSysPermission. A
     * shares this base value but adds the app-op flag 0x40, giving 0x42. For that reason the
     * checks below mask the level to read its base value and test the flag on its own: 0x42 equals
     * neither S nor D as a whole, yet 0x42 and 0xf is 2.
     */
    private const val S = PermissionInfo.PROTECTION_SIGNATURE

    /**
     * Signature permissions that the user can still grant on a special-access settings page.
     */
    private const val A = PermissionInfo.PROTECTION_SIGNATURE or PermissionInfo.PROTECTION_FLAG_APPOP

    /**
     * One table row, fixed once built. name holds a string resource id from R.string, so a caller
     * turns it into text through the resources; it is not the text itself. level holds a
     * PermissionInfo protection value: a bare base value for rows marked N, D or S, or a base
     * value with the app-op flag added for rows marked A. Both fields stay private to this object
     * and reach callers through the two getters.
     */
    private class Perm(val name: Int, val level: Int)

    /**
     * Keys without a dot are under "android.permission.".
     */
    private val perms: Map<String, Perm> = mapOf(
        "ACCEPT_HANDOVER" to Perm(R.string.accept_handover, D),
        "ACCESS_BACKGROUND_LOCATION" to Perm(R.string.access_background_location, D),
        "ACCESS_BLOBS_ACROSS_USERS" to Perm(R.string.access_blobs_across_users, S),
        "ACCESS_CHECKIN_PROPERTIES" to Perm(R.string.access_checkin_properties, S),
        "ACCESS_COARSE_LOCATION" to Perm(R.string.access_coarse_location, D),
        "ACCESS_FINE_LOCATION" to Perm(R.string.access_fine_location, D),
        "ACCESS_LOCATION_EXTRA_COMMANDS" to Perm(R.string.access_location_extra_commands, N),
        "ACCESS_MEDIA_LOCATION" to Perm(R.string.access_media_location, D),
        "ACCESS_NETWORK_STATE" to Perm(R.string.access_network_state, N),
        "ACCESS_NOTIFICATION_POLICY" to Perm(R.string.access_notification_policy, N),
        "ACCESS_WIFI_STATE" to Perm(R.string.access_wifi_state, N),
        "ACCOUNT_MANAGER" to Perm(R.string.account_manager, S),
        "ACTIVITY_RECOGNITION" to Perm(R.string.activity_recognition, D),
        "com.android.voicemail.permission.ADD_VOICEMAIL" to Perm(R.string.add_voicemail, D),
        "ANSWER_PHONE_CALLS" to Perm(R.string.answer_phone_calls, D),
        "BATTERY_STATS" to Perm(R.string.battery_stats, S),
        "BIND_ACCESSIBILITY_SERVICE" to Perm(R.string.bind_accessibility_service, S),
        "BIND_APPWIDGET" to Perm(R.string.bind_appwidget, S),
        "BIND_AUTOFILL_SERVICE" to Perm(R.string.bind_autofill_service, S),
        "BIND_CALL_REDIRECTION_SERVICE" to Perm(R.string.bind_call_redirection_service, S),
        "BIND_CARRIER_MESSAGING_CLIENT_SERVICE" to Perm(R.string.bind_carrier_messaging_client_service, S),
        "BIND_CARRIER_SERVICES" to Perm(R.string.bind_carrier_services, S),
        "BIND_COMPANION_DEVICE_SERVICE" to Perm(R.string.bind_companion_device_service, S),
        "BIND_CONDITION_PROVIDER_SERVICE" to Perm(R.string.bind_condition_provider_service, S),
        "BIND_CONTROLS" to Perm(R.string.bind_controls, S),
        "BIND_DEVICE_ADMIN" to Perm(R.string.bind_device_admin, S),
        "BIND_DREAM_SERVICE" to Perm(R.string.bind_dream_service, S),
        "BIND_INCALL_SERVICE" to Perm(R.string.bind_incall_service, S),
        "BIND_INPUT_METHOD" to Perm(R.string.bind_input_method, S),
        "BIND_MIDI_DEVICE_SERVICE" to Perm(R.string.bind_midi_device_service, S),
        "BIND_NFC_SERVICE" to Perm(R.string.bind_nfc_service, S),
        "BIND_NOTIFICATION_LISTENER_SERVICE" to Perm(R.string.bind_notification_listener_service, S),
        "BIND_PRINT_SERVICE" to Perm(R.string.bind_print_service, S),
        "BIND_QUICK_ACCESS_WALLET_SERVICE" to Perm(R.string.bind_quick_access_wallet_service, S),
        "BIND_QUICK_SETTINGS_TILE" to Perm(R.string.bind_quick_settings_tile, S),
        "BIND_REMOTEVIEWS" to Perm(R.string.bind_remoteviews, S),
        "BIND_SCREENING_SERVICE" to Perm(R.string.bind_screening_service, S),
        "BIND_TELECOM_CONNECTION_SERVICE" to Perm(R.string.bind_telecom_connection_service, S),
        "BIND_TEXT_SERVICE" to Perm(R.string.bind_text_service, S),
        "BIND_TV_INPUT" to Perm(R.string.bind_tv_input, S),
        "BIND_TV_INTERACTIVE_APP" to Perm(R.string.bind_tv_interactive_app, S),
        "BIND_VISUAL_VOICEMAIL_SERVICE" to Perm(R.string.bind_visual_voicemail_service, S),
        "BIND_VOICE_INTERACTION" to Perm(R.string.bind_voice_interaction, S),
        "BIND_VPN_SERVICE" to Perm(R.string.bind_vpn_service, S),
        "BIND_VR_LISTENER_SERVICE" to Perm(R.string.bind_vr_listener_service, S),
        "BIND_WALLPAPER" to Perm(R.string.bind_wallpaper, S),
        "BLUETOOTH" to Perm(R.string.bluetooth, N),
        "BLUETOOTH_ADMIN" to Perm(R.string.bluetooth_admin, N),
        "BLUETOOTH_ADVERTISE" to Perm(R.string.bluetooth_advertise, D),
        "BLUETOOTH_CONNECT" to Perm(R.string.bluetooth_connect, D),
        "BLUETOOTH_PRIVILEGED" to Perm(R.string.bluetooth_privileged, S),
        "BLUETOOTH_SCAN" to Perm(R.string.bluetooth_scan, D),
        "BODY_SENSORS" to Perm(R.string.body_sensors, D),
        "BODY_SENSORS_BACKGROUND" to Perm(R.string.body_sensors_background, D),
        "BROADCAST_PACKAGE_REMOVED" to Perm(R.string.broadcast_package_removed, S),
        "BROADCAST_SMS" to Perm(R.string.broadcast_sms, S),
        "BROADCAST_STICKY" to Perm(R.string.broadcast_sticky, N),
        "BROADCAST_WAP_PUSH" to Perm(R.string.broadcast_wap_push, S),
        "CALL_COMPANION_APP" to Perm(R.string.call_companion_app, N),
        "CALL_PHONE" to Perm(R.string.call_phone, D),
        "CALL_PRIVILEGED" to Perm(R.string.call_privileged, S),
        "CAMERA" to Perm(R.string.camera, D),
        "CAPTURE_AUDIO_OUTPUT" to Perm(R.string.capture_audio_output, S),
        "CHANGE_COMPONENT_ENABLED_STATE" to Perm(R.string.change_component_enabled_state, S),
        "CHANGE_CONFIGURATION" to Perm(R.string.change_configuration, S),
        "CHANGE_NETWORK_STATE" to Perm(R.string.change_network_state, N),
        "CHANGE_WIFI_MULTICAST_STATE" to Perm(R.string.change_wifi_multicast_state, N),
        "CHANGE_WIFI_STATE" to Perm(R.string.change_wifi_state, N),
        "CLEAR_APP_CACHE" to Perm(R.string.clear_app_cache, S),
        "CONTROL_LOCATION_UPDATES" to Perm(R.string.control_location_updates, S),
        "DELETE_CACHE_FILES" to Perm(R.string.delete_cache_files, S),
        "DELETE_PACKAGES" to Perm(R.string.delete_packages, S),
        "DELIVER_COMPANION_MESSAGES" to Perm(R.string.deliver_companion_messages, N),
        "DIAGNOSTIC" to Perm(R.string.diagnostic, S),
        "DISABLE_KEYGUARD" to Perm(R.string.disable_keyguard, N),
        "DUMP" to Perm(R.string.dump_perm, S),
        "EXPAND_STATUS_BAR" to Perm(R.string.expand_status_bar, N),
        "FACTORY_TEST" to Perm(R.string.factory_test, S),
        "FOREGROUND_SERVICE" to Perm(R.string.foreground_service, N),
        "GET_ACCOUNTS" to Perm(R.string.get_accounts, D),
        "GET_ACCOUNTS_PRIVILEGED" to Perm(R.string.get_accounts_privileged, S),
        "GET_PACKAGE_SIZE" to Perm(R.string.get_package_size, N),
        "GET_TASKS" to Perm(R.string.get_tasks, N),
        "GLOBAL_SEARCH" to Perm(R.string.global_search, S),
        "HIDE_OVERLAY_WINDOWS" to Perm(R.string.hide_overlay_windows, N),
        "HIGH_SAMPLING_RATE_SENSORS" to Perm(R.string.high_sampling_rate_sensors, N),
        "INSTALL_LOCATION_PROVIDER" to Perm(R.string.install_location_provider, S),
        "INSTALL_PACKAGES" to Perm(R.string.install_packages, S),
        "com.android.launcher.permission.INSTALL_SHORTCUT" to Perm(R.string.install_shortcut, N),
        "INSTANT_APP_FOREGROUND_SERVICE" to Perm(R.string.instant_app_foreground_service, S),
        "INTERACT_ACROSS_PROFILES" to Perm(R.string.interact_across_profiles, A),
        "INTERNET" to Perm(R.string.internet, N),
        "KILL_BACKGROUND_PROCESSES" to Perm(R.string.kill_background_processes, N),
        "LAUNCH_MULTI_PANE_SETTINGS_DEEP_LINK" to Perm(R.string.launch_multi_pane_settings_deep_link, S),
        "LOADER_USAGE_STATS" to Perm(R.string.loader_usage_stats, A),
        "LOCATION_HARDWARE" to Perm(R.string.location_hardware, S),
        "MANAGE_DOCUMENTS" to Perm(R.string.manage_documents, S),
        "MANAGE_EXTERNAL_STORAGE" to Perm(R.string.manage_external_storage, A),
        "MANAGE_MEDIA" to Perm(R.string.manage_media, A),
        "MANAGE_ONGOING_CALLS" to Perm(R.string.manage_ongoing_calls, A),
        "MANAGE_OWN_CALLS" to Perm(R.string.manage_own_calls, N),
        "MANAGE_WIFI_INTERFACES" to Perm(R.string.manage_wifi_interfaces, S),
        "MANAGE_WIFI_NETWORK_SELECTION" to Perm(R.string.manage_wifi_network_selection, S),
        "MASTER_CLEAR" to Perm(R.string.master_clear, S),
        "MEDIA_CONTENT_CONTROL" to Perm(R.string.media_content_control, S),
        "MODIFY_AUDIO_SETTINGS" to Perm(R.string.modify_audio_settings, N),
        "MODIFY_PHONE_STATE" to Perm(R.string.modify_phone_state, S),
        "MOUNT_FORMAT_FILESYSTEMS" to Perm(R.string.mount_format_filesystems, S),
        "MOUNT_UNMOUNT_FILESYSTEMS" to Perm(R.string.mount_unmount_filesystems, S),
        "NEARBY_WIFI_DEVICES" to Perm(R.string.nearby_wifi_devices, D),
        "NFC" to Perm(R.string.nfc, N),
        "NFC_PREFERRED_PAYMENT_INFO" to Perm(R.string.nfc_preferred_payment_info, N),
        "NFC_TRANSACTION_EVENT" to Perm(R.string.nfc_transaction_event, N),
        "OVERRIDE_WIFI_CONFIG" to Perm(R.string.override_wifi_config, S),
        "PACKAGE_USAGE_STATS" to Perm(R.string.package_usage_stats, A),
        "PERSISTENT_ACTIVITY" to Perm(R.string.persistent_activity, N),
        "POST_NOTIFICATIONS" to Perm(R.string.post_notifications, D),
        "PROCESS_OUTGOING_CALLS" to Perm(R.string.process_outgoing_calls, D),
        "QUERY_ALL_PACKAGES" to Perm(R.string.query_all_packages, N),
        "READ_ASSISTANT_APP_SEARCH_DATA" to Perm(R.string.read_assistant_app_search_data, S),
        "READ_BASIC_PHONE_STATE" to Perm(R.string.read_basic_phone_state, N),
        "READ_CALENDAR" to Perm(R.string.read_calendar, D),
        "READ_CALL_LOG" to Perm(R.string.read_call_log, D),
        "READ_CONTACTS" to Perm(R.string.read_contacts, D),
        "READ_EXTERNAL_STORAGE" to Perm(R.string.read_external_storage, D),
        "READ_HOME_APP_SEARCH_DATA" to Perm(R.string.read_home_app_search_data, S),
        "READ_INPUT_STATE" to Perm(R.string.read_input_state, S),
        "READ_LOGS" to Perm(R.string.read_logs, S),
        "READ_MEDIA_AUDIO" to Perm(R.string.read_media_audio, D),
        "READ_MEDIA_IMAGES" to Perm(R.string.read_media_images, D),
        "READ_MEDIA_VIDEO" to Perm(R.string.read_media_video, D),
        "READ_NEARBY_STREAMING_POLICY" to Perm(R.string.read_nearby_streaming_policy, N),
        "READ_PHONE_NUMBERS" to Perm(R.string.read_phone_numbers, D),
        "READ_PHONE_STATE" to Perm(R.string.read_phone_state, D),
        "READ_PRECISE_PHONE_STATE" to Perm(R.string.read_precise_phone_state, S),
        "READ_SMS" to Perm(R.string.read_sms, D),
        "READ_SYNC_SETTINGS" to Perm(R.string.read_sync_settings, N),
        "READ_SYNC_STATS" to Perm(R.string.read_sync_stats, N),
        "com.android.voicemail.permission.READ_VOICEMAIL" to Perm(R.string.read_voicemail, S),
        "REBOOT" to Perm(R.string.reboot, S),
        "RECEIVE_BOOT_COMPLETED" to Perm(R.string.receive_boot_completed, N),
        "RECEIVE_MMS" to Perm(R.string.receive_mms, D),
        "RECEIVE_SMS" to Perm(R.string.receive_sms, D),
        "RECEIVE_WAP_PUSH" to Perm(R.string.receive_wap_push, D),
        "RECORD_AUDIO" to Perm(R.string.record_audio, D),
        "REORDER_TASKS" to Perm(R.string.reorder_tasks, N),
        "REQUEST_COMPANION_PROFILE_APP_STREAMING" to Perm(R.string.request_companion_profile_app_streaming, S),
        "REQUEST_COMPANION_PROFILE_AUTOMOTIVE_PROJECTION" to Perm(R.string.request_companion_profile_automotive_projection, S),
        "REQUEST_COMPANION_PROFILE_COMPUTER" to Perm(R.string.request_companion_profile_computer, S),
        "REQUEST_COMPANION_PROFILE_WATCH" to Perm(R.string.request_companion_profile_watch, N),
        "REQUEST_COMPANION_RUN_IN_BACKGROUND" to Perm(R.string.request_companion_run_in_background, N),
        "REQUEST_COMPANION_SELF_MANAGED" to Perm(R.string.request_companion_self_managed, S),
        "REQUEST_COMPANION_START_FOREGROUND_SERVICES_FROM_BACKGROUND" to Perm(R.string.request_companion_start_foreground_services_from_background, N),
        "REQUEST_COMPANION_USE_DATA_IN_BACKGROUND" to Perm(R.string.request_companion_use_data_in_background, N),
        "REQUEST_DELETE_PACKAGES" to Perm(R.string.request_delete_packages, N),
        "REQUEST_IGNORE_BATTERY_OPTIMIZATIONS" to Perm(R.string.request_ignore_battery_optimizations, N),
        "REQUEST_INSTALL_PACKAGES" to Perm(R.string.request_install_packages, A),
        "REQUEST_OBSERVE_COMPANION_DEVICE_PRESENCE" to Perm(R.string.request_observe_companion_device_presence, N),
        "REQUEST_PASSWORD_COMPLEXITY" to Perm(R.string.request_password_complexity, N),
        "SCHEDULE_EXACT_ALARM" to Perm(R.string.schedule_exact_alarm, A),
        "SEND_RESPOND_VIA_MESSAGE" to Perm(R.string.send_respond_via_message, S),
        "SEND_SMS" to Perm(R.string.send_sms, D),
        "com.android.alarm.permission.SET_ALARM" to Perm(R.string.set_alarm, N),
        "SET_ALWAYS_FINISH" to Perm(R.string.set_always_finish, S),
        "SET_ANIMATION_SCALE" to Perm(R.string.set_animation_scale, S),
        "SET_DEBUG_APP" to Perm(R.string.set_debug_app, S),
        "SET_PREFERRED_APPLICATIONS" to Perm(R.string.set_preferred_applications, S),
        "SET_PROCESS_LIMIT" to Perm(R.string.set_process_limit, S),
        "SET_TIME" to Perm(R.string.set_time, S),
        "SET_TIME_ZONE" to Perm(R.string.set_time_zone, S),
        "SET_WALLPAPER" to Perm(R.string.set_wallpaper, N),
        "SET_WALLPAPER_HINTS" to Perm(R.string.set_wallpaper_hints, N),
        "SIGNAL_PERSISTENT_PROCESSES" to Perm(R.string.signal_persistent_processes, S),
        "START_FOREGROUND_SERVICES_FROM_BACKGROUND" to Perm(R.string.start_foreground_services_from_background, S),
        "START_VIEW_APP_FEATURES" to Perm(R.string.start_view_app_features, S),
        "START_VIEW_PERMISSION_USAGE" to Perm(R.string.start_view_permission_usage, S),
        "STATUS_BAR" to Perm(R.string.status_bar, S),
        "SUBSCRIBE_TO_KEYGUARD_LOCKED_STATE" to Perm(R.string.subscribe_to_keyguard_locked_state, S),
        "SYSTEM_ALERT_WINDOW" to Perm(R.string.system_alert_window, A),
        "TRANSMIT_IR" to Perm(R.string.transmit_ir, N),
        "com.android.launcher.permission.UNINSTALL_SHORTCUT" to Perm(R.string.uninstall_shortcut, N),
        "UPDATE_DEVICE_STATS" to Perm(R.string.update_device_stats, S),
        "UPDATE_PACKAGES_WITHOUT_USER_ACTION" to Perm(R.string.update_packages_without_user_action, N),
        "USE_BIOMETRIC" to Perm(R.string.use_biometric, N),
        "USE_FULL_SCREEN_INTENT" to Perm(R.string.use_full_screen_intent, N),
        "USE_ICC_AUTH_WITH_DEVICE_IDENTIFIER" to Perm(R.string.use_icc_auth_with_device_identifier, A),
        "USE_SIP" to Perm(R.string.use_sip, D),
        "UWB_RANGING" to Perm(R.string.uwb_ranging, D),
        "VIBRATE" to Perm(R.string.vibrate, N),
        "WAKE_LOCK" to Perm(R.string.wake_lock, N),
        "WRITE_APN_SETTINGS" to Perm(R.string.write_apn_settings, S),
        "WRITE_CALENDAR" to Perm(R.string.write_calendar, D),
        "WRITE_CALL_LOG" to Perm(R.string.write_call_log, D),
        "WRITE_CONTACTS" to Perm(R.string.write_contacts, D),
        "WRITE_EXTERNAL_STORAGE" to Perm(R.string.write_external_storage, D),
        "WRITE_GSERVICES" to Perm(R.string.write_gservices, S),
        "WRITE_SECURE_SETTINGS" to Perm(R.string.write_secure_settings, S),
        "WRITE_SETTINGS" to Perm(R.string.write_settings, A),
        "WRITE_SYNC_SETTINGS" to Perm(R.string.write_sync_settings, N),
        "com.android.voicemail.permission.WRITE_VOICEMAIL" to Perm(R.string.write_voicemail, S)
    ).mapKeys { if ('.' in it.key) it.key else "android.permission." + it.key }

    /**
     * The string resource naming a known platform permission, or null.
     */
    fun getPermissionName(permission: String): Int? = perms[permission]?.name

    /**
     * The PermissionInfo protection level of a known platform permission, or null.
     */
    fun getPermissionType(permission: String): Int? = perms[permission]?.level

    /**
     * Runtime permissions, which the user grants or denies while the app runs.
     */
    fun checkDangerPermission(permission: String): Boolean {
        // getPermissionType returns null for a name that is not a key, and the elvis return turns
        // that into false before any bits are tested. Keys lacking a dot were given the
        // android.permission. prefix when the table was built, so lookups need the full manifest
        // name. android.permission.CAMERA finds its row, while the bare CAMERA finds nothing and
        // gives false. Names that already had a dot, such as
        // com.android.voicemail.permission.ADD_VOICEMAIL, are matched as written.
        val level = getPermissionType(permission) ?: return false
        // The mask keeps the low four bits, the base protection type, and drops flags such as the
        // app-op flag; with D at 1, of the four kinds in the table only rows marked D match.
        // Example: SYSTEM_ALERT_WINDOW is A, 0x42, masked to 2, not 1, so false; READ_SMS is D,
        // masked to 1, so true. Kotlin's infix and binds tighter than ==, so the mask is applied
        // before the comparison.
        return level and PermissionInfo.PROTECTION_MASK_BASE == D
    }

    /**
     * Permissions the platform gives only to system apps or apps signed like the platform; those
     * the user may grant on a settings page do not count.
     */
    fun isSysPermission(permission: String): Boolean {
        // The same elvis return as in checkDangerPermission: a name absent from the table gives
        // false here. A permission declared by another app, or one spelled without its
        // android.permission. prefix, is never reported as a system permission.
        val level = getPermissionType(permission) ?: return false
        // Both parts must hold: the base type is signature and the app-op flag is clear. Example:
        // READ_LOGS is S, 2, so base 2 and flag 0, giving true. PACKAGE_USAGE_STATS is A, 0x42:
        // base 2, but 0x42 and 0x40 is 0x40, not 0, giving false. CAMERA is D, base 1, giving
        // false without the second test, since && stops at the first false part.
        return level and PermissionInfo.PROTECTION_MASK_BASE == S &&
                level and PermissionInfo.PROTECTION_FLAG_APPOP == 0
    }
}
