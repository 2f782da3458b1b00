#!/usr/bin/env bash
# Build step run by Maven in generate-sources (pom.xml, maven-antrun-plugin).
# Maven puts no AAR on a class path: this merges each AAR's classes into target/classes
# (test-only AARs into target/test-classes), then runs Debian's aapt once to write R.java for the
# app and for each AAR with resources, and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar-res" "$T/generated-sources/r"

# AAR classes, redone only when the AARs changed
if [ ! -f "$T/aars/.merged" ] || [ -n "$(find "$T/aars" -name '*.aar' -newer "$T/aars/.merged")" ]; then
    rm -rf "$T/aar-res"/*
    for aar in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
        name=$(basename "$aar" .aar)
        out=$T/classes
        if [[ $aar == */test/* ]]; then
            [ -f "$T/aars/main/$name.aar" ] && continue
            out=$T/test-classes
        fi
        x=$(mktemp -d)
        unzip -q -o "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
        done
        if [[ $out == "$T/classes" ]] && [ -s "$x/R.txt" ] && [ -d "$x/res" ]; then
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
            mkdir -p "$T/aar-res/$name"
            cp -r "$x/res" "$T/aar-res/$name/res"
            echo "$pkg" > "$T/aar-res/$name/package"
        fi
        rm -rf "$x"
    done
    touch "$T/aars/.merged"
fi

# R.java and the resource apk, in one aapt run
res_args=() pkgs=()
for d in "$T"/aar-res/*/; do
    [ -d "$d/res" ] || continue
    res_args+=(-S "$d/res")
    pkgs+=("$(cat "$d/package")")
done
gen=$(mktemp -d)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res_args[@]}" ${extra:+--extra-packages "$extra"} \
    -J "$gen" -F "$T/resources.ap_"
if ! diff -rq "$gen" "$T/generated-sources/r" >/dev/null 2>&1; then
    rm -rf "$T/generated-sources/r"
    mv "$gen" "$T/generated-sources/r"
else
    rm -rf "$gen"
fi

top=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$top/$T/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.dormelia.tv
EOF
