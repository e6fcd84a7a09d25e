#!/bin/bash
# Unpacks each AAR (classes onto the class path in target/classes, res and manifest beside them), then makes R for
# the app package and every R package the code and the AARs use, and the compiled resource table that Robolectric
# loads (target/resources.ap_), with Debian's aapt against its framework-res.apk.
# Usage: android.sh TARGET_DIR FRAMEWORK_APK
set -e
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aar" "$target/classes/com/android/tools" "$target/src"
for f in "$target"/aar-files/*.aar; do
  dir="$target/aar/$(basename "$f" .aar)"
  if [ ! -f "$dir/.unpacked" ] || [ "$f" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$f" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    [ -d "$dir/res" ] && python3 "$base/build/aar_res.py" "$dir/res" "$framework"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$target/classes" 2>/dev/null || true
    done
    touch "$dir/.unpacked"
  fi
done
res_args=(-S "$base/src/main/res")
packages=$(grep -v '^#' "$base/build/r-packages.txt" | tr '\n' ':')
for aar in "$target"/aar/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1):
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
  -J "$target/src" --extra-packages "${packages%:}" -F "$target/resources.ap_"
# android:lStar (API 31) is unknown to aapt's API 29 framework, so the styleables keep only the app attr lStar;
# androidx.core reads the android one, which here stands at the app attr's index
grep -rl 'int ColorStateListItem_lStar = ' "$target/src" | xargs -r sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/'
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.kubo.web
PROPS
