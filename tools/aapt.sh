#!/bin/bash
# Makes R.java (the app's package and each AAR's) and the resource apk with Debian's aapt,
# puts the AARs' classes into target/classes and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" src/main/assets
for a in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$a" .aar)"
  if [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
done
RES=(-S src/main/res)
PKGS=()
for d in "$T"/aars/*/; do
  if [ -d "$d/res" ]; then
    # aapt1 does not read <id name="x"/>
    # aapt1 does not read <id name="x"/>, nor android:lStar (API 31, unknown to framework-res): R gets it as an alias below
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<attr name="android:lStar"[[:space:]]*/>##g' {} +
    RES+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && PKGS+=("$p")
  if [ -f "$d/classes.jar" ] && [ "$d" -nt "$T/classes/.aar-$(basename "$d")" ]; then
    unzip -qo "$d/classes.jar" -d "$T/classes" -x "META-INF/*" || [ $? = 11 ]
    touch "$T/classes/.aar-$(basename "$d")"
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$EXTRA"
grep -rl 'int ColorStateListItem_lStar' "$T/generated-sources/r" | xargs -r sed -i -E 's#^( *)public static final int ColorStateListItem_lStar *= *(.*)$#&\n\1public static final int ColorStateListItem_android_lStar = \2#'
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.taltenor.android.pa
PROPS
