#!/usr/bin/env bash
# Part of the Maven build (generate-sources): unpacks every AAR the project depends on, puts the
# classes of each on the class path (target/classes), and runs Debian's aapt over the project's
# and the AARs' resources. aapt writes final-id R.java files and the resource apk Robolectric reads.
# Usage: android-resources.sh BASEDIR BUILD_DIR AAR_LIST_FILE FRAMEWORK_RES_APK
set -euo pipefail
base=$1; target=$2; aars=$(tr ':' ' ' < "$3"); framework=$4
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_dirs=(); packages=watch.richface.shared
for aar in $aars; do
    dir=$target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
        # aapt links against Android 10's framework: resources for later versions are left out.
        rm -rf "$dir"/res/*-v3[0-9]*
        # android:lStar (Android 12) is read through the library's own lStar (see below).
        [ ! -d "$dir/res" ] || find "$dir/res" -path '*/values*/*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
        # Old aapt knows ids only in their long form.
        [ ! -d "$dir/res" ] || find "$dir/res" -path '*/values*/*.xml' -exec \
            sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ ! -f "$jar" ] || (cd "$target/classes" && jar xf "$jar" && rm -rf META-INF)
        done
    fi
    if [ -d "$dir/res" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done

assets=(); [ ! -d "$base/src/main/assets" ] || assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${res_dirs[@]}" "${assets[@]}" -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$packages" -F "$target/resources.ap_"

find "$target/generated-sources/r" -name R.java -exec sed -i \
    's/^\(\s*public static final int ColorStateListItem\)_lStar\( = [0-9]*;\)$/&\n\1_android_lStar\2/' {} +

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=watch.richface.androidwear.visor
PROPS
