#!/usr/bin/env bash
# Links the app's resources with Debian's aapt (packages aapt, android-framework-res) and puts the
# AARs' classes on the class path. Maven runs it in generate-sources, after it has copied the AARs
# into target/aars. Makes target/generated-sources/r (R of the app and of each library),
# target/apkanaly.ap_ and the com/android/tools/test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=${1:-$root/target}
framework=${2:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$t/aar" "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/aar-res" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

res_args=()
packages=()
for file in "$t"/aars/*.aar; do
  name=$(basename "$file" .aar)
  dir=$t/aar/$name/
  unzip -qo "$file" -d "$dir"
  # The class path: each AAR's classes.jar and libs/*.jar, unpacked into the output folder.
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
  done
  if [ -d "$dir"res ] && [ -n "$(ls -A "$dir"res)" ]; then
    cp -r "$dir"res "$t/aar-res/$name"
    # Fix-ups that aapt v1 needs: plain <id/> items, platform attrs redeclared without a format,
    # and forward @id references in layouts.
    find "$t/aar-res/$name" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$t/aar-res/$name" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$t/aar-res/$name")
  fi
  if [ -s "$dir"R.txt ] || [ -d "$t/aar-res/$name" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir"AndroidManifest.xml | head -n 1)")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" "${assets[@]}" -I "$framework" -J "$t/generated-sources/r" \
  -F "$t/apkanaly.ap_" --extra-packages "$extra"

# The R classes are compiled here, so that Kotlin and javac see them as classes.
find "$t/generated-sources/r" -name R.java > "$t/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$t/classes" @"$t/r-sources.txt"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/apkanaly.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.garlelor.apkanaly
PROPS
