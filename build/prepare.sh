#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build dir>/aars: their classes go to <build dir>/classes
# for javac and the tests, their res/ to one aapt run that also compiles the app's res/ and writes
# the R classes and the resource table that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$1
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aars/$(basename "$aar" .aar)"
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # Debian's aapt takes <item type="id"> but not the <id> tag, and knows no android:lStar
        # (API 31), which core's ColorStateListItem then declares as its own attribute.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
            -e 's#<attr name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" -A "$base/src/main/assets" \
    --extra-packages "$extra"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.lockscreen.kpop
android_merged_assets=$base/src/main/assets
EOF
