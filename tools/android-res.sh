#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources, from the project basedir, after
# maven-dependency-plugin copied every .aar (compile+test scope, transitive) to target/aar-files/.
#  1. unpacks each aar into target/aars/<name>/; aars built against the old support library
#     (android/support/* refs, no androidx refs) are first jetified (tools/Jetify.java)
#  2. extracts each classes.jar (+ libs/*.jar) into target/classes -> compile + test classpath
#  3. aapt v1: merges src/main/res, stubs/res + every aar's res/ against framework-res.apk, writes
#     R.java for the app package, the app's own library packages ($2, colon-separated) and every
#     aar's package, and the binary resources apk for Robolectric
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
# Needs: unzip, aapt, /usr/share/android-framework-res/framework-res.apk (apt-get install aapt android-framework-res)
set -euo pipefail
APP_PACKAGE="$1"
OWN_PACKAGES="${2:-}"
BASE="$(pwd)"
T="$BASE/target"
AARS="$T/aars"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
GEN="$T/generated-sources/r"
APK="$T/resources.ap_"
CFG="$T/test-classes/com/android/tools/test_config.properties"
STAMP="$T/android-res.stamp"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -f "$CFG" ] && [ -d "$T/classes/androidx" ] && \
   [ -z "$(find "$BASE/src/main/res" "$BASE/stubs/res" "$BASE/src/main/AndroidManifest.xml" "$T/aar-files" "$BASE/pom.xml" "$0" -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "android-res: up to date"; exit 0
fi

unpack() {  # aar dest ; exit code 11 = a pattern matched nothing (e.g. no libs/)
  rm -rf "$2"; mkdir -p "$2"
  unzip -qo "$1" classes.jar 'libs/*' 'res/*' 'assets/*' AndroidManifest.xml -d "$2" >/dev/null 2>&1 || [ $? -eq 11 ]
}
refs() { unzip -p "$1" 2>/dev/null | grep -a -c "$2" >/dev/null; }   # does jar $1 mention $2?

# 1. unpack, jetify where needed
mkdir -p "$AARS" "$T/classes" "$(dirname "$CFG")"
JETIFY=()
for a in "$T"/aar-files/*.aar; do
  n=$(basename "$a" .aar)
  unpack "$a" "$AARS/$n"
  if refs "$AARS/$n/classes.jar" 'android/support/' && ! refs "$AARS/$n/classes.jar" 'androidx/'; then
    JETIFY+=("$a")
  fi
done
if [ ${#JETIFY[@]} -gt 0 ]; then
  echo "android-res: jetifying ${JETIFY[*]##*/}"
  java -cp "$JETIFIER_CP" "$BASE/tools/Jetify.java" "$T/aar-jetified" "${JETIFY[@]}"
  for a in "${JETIFY[@]}"; do n=$(basename "$a" .aar); unpack "$T/aar-jetified/$n.aar" "$AARS/$n"; done
fi

# aapt v1 compatibility rewrites of the aars' value files (aapt2-era syntax):
#  <id name="x"/>                               -> <item type="id" name="x"/>  ("Found tag id where item is expected")
#  <attr format="float" name="android:alpha"/>  -> <attr name="android:alpha"/> ("Attribute ... has already been defined")
find "$AARS" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
#  forward references "@id/x" (x declared later with @+id) -> "@+id/x"  ("No resource found that matches the given name")
find "$AARS" -regextype posix-extended -regex '.*/res/(layout|menu|xml)[^/]*/[^/]*\.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +

# 2. classes -> target/classes ; collect res dirs and packages that need an R class
RES_ARGS=(-S "$BASE/src/main/res")
[ -d "$BASE/stubs/res" ] && RES_ARGS+=(-S "$BASE/stubs/res")
PKGS=(${OWN_PACKAGES//:/ })
for d in "$AARS"/*/; do
  d="${d%/}"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' >/dev/null 2>&1 || [ $? -eq 11 ]; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
  # every package whose R class the library bytecode references (R classes are not shipped in aars)
  if [ -f "$d/classes.jar" ]; then
    PKGS+=($(unzip -p "$d/classes.jar" | { grep -a -o '[a-z][A-Za-z0-9_/]*/R\$[a-z]*' || true; } \
             | sed 's#/R\$.*##; s#/#.#g' | { grep -vx android || true; } | sort -u))
  fi
done
# The WeChat SDK ships Java 7 class files without the stack map frames that the JVM's Java 7
# verifier needs (Android's dex does not use them): marked Java 6, they are verified the old way.
while IFS= read -r -d '' f; do
  if [ "$(od -An -tx1 -j6 -N2 "$f" | tr -d ' ')" = "0033" ]; then
    printf '\x00\x32' | dd of="$f" bs=1 seek=6 conv=notrunc status=none
  fi
done < <(find "$T/classes/com/tencent/mm/opensdk" -name '*.class' -print0 2>/dev/null)

EXTRA=$(printf '%s\n' "${PKGS[@]}" | { grep -vx -e "$APP_PACKAGE" -e '' || true; } | sort -u | paste -sd: -)

# 3. aapt v1
rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --custom-package "$APP_PACKAGE" \
  --extra-packages "$EXTRA" \
  -F "$APK"

# 4. Robolectric: read by RobolectricTestRunner from the test classpath
cat > "$CFG" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
touch "$STAMP"
echo "android-res: R.java for $APP_PACKAGE + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages; $APK"
