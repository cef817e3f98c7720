#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks each AAR that copy-dependencies put in target/aars:
# its classes.jar goes to target/classes (androidx.test's to target/test-classes), its res/ to aapt.
# Debian's aapt then makes com.sy.shanyue.app.R and each library's R (target/generated-sources/r) and
# the resources apk, and Robolectric gets its config in target/test-classes.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
pkgs=()
for aar in "$t"/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=$t/classes
    case $(basename "$aar") in androidx.test.*) out=$t/test-classes ;; esac
    if [ -f "$dir/classes.jar" ]; then
        # exit code 11: the jar holds nothing but META-INF (support-v4 is only a set of others)
        unzip -qqo "$dir/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
assets=()
if [ -d src/main/assets ]; then
    assets=(-A src/main/assets)
fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
    --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.sy.shanyue.app
PROPS
