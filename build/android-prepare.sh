#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): installs Debian's aapt, framework-res and unzip when missing,
# unpacks the AARs that Maven resolved, writes manifest-only "pathing" jars of their classes, makes R classes and the
# resource package with aapt, and writes Robolectric's test config.  Usage: android-prepare.sh <work dir>
set -euo pipefail
work=$1
top=$(cd "$(dirname "$0")/.." && pwd)
fwres=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$fwres" ] || ! command -v unzip >/dev/null; then
    echo "android-prepare: installing aapt, android-framework-res and unzip"
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

stamp=$( { cat "$work/main-aars.txt" "$work/test-aars.txt";
           find "$top/src/main/res" "$top/src/main/assets" "$top/src/main/AndroidManifest.xml" "$0" -type f -printf '%p %T@\n' 2>/dev/null | sort || true; } | md5sum)
if [ -f "$work/stamp" ] && [ "$(cat "$work/stamp")" = "$stamp" ] && [ -f "$work/resources.ap_" ]; then
    exit 0
fi

mkdir -p "$work/aars"
# unpack one AAR list; prints each unpacked folder (relative to $work)
unpack() {
    local list
    list=$(tr ':' '\n' < "$1" | grep . || true)
    for aar in $list; do
        local name dir
        name=$(basename "$aar" .aar)
        dir="aars/$name"
        if [ ! -d "$work/$dir" ]; then
            mkdir -p "$work/$dir" && unzip -qo "$aar" -d "$work/$dir"
        fi
        echo "$dir"
    done
}
# manifest-only jar whose Class-Path lists the classes jars of the given folders
pathing_jar() {
    local out=$1; shift
    local tmp
    tmp=$(mktemp -d)
    {
        echo "Manifest-Version: 1.0"
        echo "Class-Path: ."
        for dir in "$@"; do
            for jar in "$work/$dir"/classes.jar "$work/$dir"/libs/*.jar; do
                [ -f "$jar" ] && echo "  ${jar#$work/}"
            done
        done
    } > "$tmp/MANIFEST.MF"
    rm -f "$out"
    (cd "$tmp" && jar cfm "$out" MANIFEST.MF)
    rm -rf "$tmp"
}

mapfile -t main_dirs < <(unpack "$work/main-aars.txt")
mapfile -t test_dirs < <(unpack "$work/test-aars.txt")
pathing_jar "$work/main-path.jar" "${main_dirs[@]}"
pathing_jar "$work/test-path.jar" "${test_dirs[@]}"

res_args=(-S "$top/src/main/res")
packages=()
for dir in "${main_dirs[@]}"; do
    [ -d "$work/$dir/res" ] && [ -n "$(ls -A "$work/$dir/res")" ] && res_args+=(-S "$work/$dir/res")
    if [ -s "$work/$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(printf "%s\n" "${packages[@]}" | sort -u | paste -sd:)
asset_args=()
[ -d "$top/src/main/assets" ] && asset_args=(-A "$top/src/main/assets")

rm -rf "$work/r"
mkdir -p "$work/r"
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -I "$fwres" \
    -J "$work/r" -F "$work/resources.ap_" "${res_args[@]}" "${asset_args[@]}" --extra-packages "$extra"

package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$top/src/main/AndroidManifest.xml" | head -n 1)
mkdir -p "$work/test-config/com/android/tools"
cat > "$work/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
android_custom_package=$package
PROPS
echo "$stamp" > "$work/stamp"
