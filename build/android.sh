#!/usr/bin/env bash
# What the Android build would do, for Maven (called in generate-sources):
# - puts the classes of each AAR on the class path (test-only AARs on the test class path);
# - links the app's and the AARs' resources with Debian's aapt2 into one resource apk for Robolectric,
#   giving every resource that a committed R file names the id that file gives it, and writes R for
#   the library packages (the committed R classes stay as they are);
# - makes the stand-in speech server's certificate (stubs/), which the test JVM trusts.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/res" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/res/flat" "$T/generated-sources/r" "$T/classes" "$T/test-classes" "$T/stub"

# each AAR of folder $1 is unpacked into target/aar, and its jars into class folder $2
unpack() {
    for aar in "$1"/*.aar; do
        local dir=$T/aar/$(basename "$aar" .aar)
        mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
        done
    done
}
unpack "$T/aars/test" "$T/test-classes"
rm -rf "$T/aar"/*   # the test AARs' resources are not the app's
unpack "$T/aars/main" "$T/classes"

# compile resources: the AARs' first, the app's last, so that the app's win
overlays=() packages=()
for dir in "$T"/aar/*/; do
    name=$(basename "$dir")
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/res/flat/$name.zip"
        overlays+=(-R "$T/res/flat/$name.zip")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt2 compile --dir src/main/res -o "$T/res/flat/app.zip"
overlays+=(-R "$T/res/flat/app.zip")

# stable ids from the committed R classes (style names stand with '.' where R has '_'), with the
# attributes that only their styleable arrays name
for r in src/main/java/cn/lanrilin/yizhen/R.java src/main/java/androidx/fragment/R.java; do
    awk '/static final class/ { type = $5 }
         /public static int [A-Za-z0-9_]+ = 0x/ {
             name = $4; if (type == "style") gsub("_", ".", name)
             sub(";", "", $6); print "cn.lanrilin.yizhen:" type "/" name " = " $6 }
         /^ *0x7f[0-9a-f]+,? *\/\/ [A-Za-z]+( |$)/ {
             sub(",", "", $1); print "cn.lanrilin.yizhen:attr/" $3 " = " $1 }' "$r"
done | sort -u > "$T/res/stable-ids.txt"

# android:lStar (API 31) is not in the API-29 framework that Debian ships; androidx.core uses it
mkdir -p "$T/res/lstar/values"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
    > "$T/res/lstar/values/attrs.xml"
echo '<manifest package="android"/>' > "$T/res/lstar/AndroidManifest.xml"
aapt2 compile "$T/res/lstar/values/attrs.xml" -o "$T/res/lstar"
aapt2 link -x -o "$T/res/lstar.apk" --manifest "$T/res/lstar/AndroidManifest.xml" "$T/res/lstar/values_attrs.arsc.flat"

aapt2 link -o "$T/resources.ap_" --manifest src/main/AndroidManifest.xml \
    -I "$FRAMEWORK" -I "$T/res/lstar.apk" --auto-add-overlay \
    --stable-ids "$T/res/stable-ids.txt" --java "$T/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" "${overlays[@]}"
rm "$T/generated-sources/r/cn/lanrilin/yizhen/R.java" "$T/generated-sources/r/androidx/fragment/R.java"

if [ ! -f "$T/stub/speech.p12" ]; then
    keytool -genkeypair -keystore "$T/stub/speech.p12" -storetype PKCS12 -storepass changeit \
        -alias speech -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=speech.example -ext SAN=dns:speech.example
fi
