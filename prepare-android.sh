#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-resources phase), after copy-dependencies has put
# every AAR into target/aars. Maven puts no AAR on a class path, so this script:
#  1. unzips each AAR's classes.jar and libs/*.jar into target/classes (Robolectric's own test AARs
#     into target/test-classes);
#  2. links the app's res/ and all AARs' res/ in one aapt call against Debian's framework-res.apk,
#     giving target/talkagecalc.ap_ and the libraries' R classes (the app keeps its own R.java);
#  3. compiles those R classes and writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/gen"
mkdir -p "$T/aar" "$T/gen" "$T/classes" "$T/test-classes"

res_args=(-S src/main/res)
packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    unzip -qo "$aar" -d "$dir"
    case "$name" in
        monitor-*|espresso-idling-resource-*) out="$T/test-classes" ;;
        *) out="$T/classes" ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 knows no <id name=".."/> (aapt2's short form) in values files.
        { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name="\([^"]*\)"[^/]*\/>/<item type="id" name="\1"\/>/g'
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$FRAMEWORK" \
    -J "$T/gen" -F "$T/talkagecalc.ap_" --extra-packages "$extra"

# The app's R.java is the one in src/main/java; its ids are pinned by res/values/public.xml.
rm -f "$T/gen/com/garrirex/talkagecalc/R.java"
find "$T/gen" -name R.java > "$T/gen/sources.txt"
javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/gen/sources.txt"

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/talkagecalc.ap_
android_custom_package=com.garrirex.talkagecalc
EOF
