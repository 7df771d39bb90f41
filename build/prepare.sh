#!/usr/bin/env bash
# Run by Maven (generate-sources): gives the unpacked AARs' classes to javac and the tests, and makes R and the
# resource package that Robolectric reads, with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target root=$PWD
rm -rf "$t/aar-classes" "$t/generated-sources/r"
mkdir -p "$t/aar-classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
rm -rf "$t/aars"
for file in "$t"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    mkdir -p "$t/aars/$name" && (cd "$t/aars/$name" && jar xf "$root/$file")
done
res=() pkgs=()
for aar in "$t"/aars/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$t/aar-classes" && jar xf "$root/$jar"); fi
    done
    rm -rf "$t/aar-classes/META-INF"
    if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
        res+=(-S "$aar"res)
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.welsalix.ixh
PROPS
