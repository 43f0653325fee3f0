#!/usr/bin/env bash
# Runs in generate-sources (from pom.xml, maven-antrun-plugin). Input: the .aar files that
# maven-dependency-plugin copied into $AAR_DIR (main) and $TEST_AAR_DIR (test).
#  1. unpacks each AAR into $WORK_DIR/aar/<name>/ and merges its classes.jar + libs/*.jar into
#     $CLASSES_DIR (test AARs: $TEST_CLASSES_DIR), which Maven puts on every class path;
#  2. runs Debian's aapt (v1) over the app's res/ and every AAR's res/ (after tools/ResFix.java):
#     the app's R.java into $R_DIR, and the compiled resource table + XML ($RES_APK, a .ap_
#     zip) that Robolectric loads; then tools/RGen.java writes each library's R.java from its
#     R.txt with the app's final ids.
set -euo pipefail
: "${APP_PACKAGE:?}" "${MANIFEST:?}" "${APP_RES:?}" "${AAR_DIR:?}" "${TEST_AAR_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" \
  "${FRAMEWORK_RES:?}" "${R_DIR:?}" "${RES_APK:?}" "${WORK_DIR:?}"
for t in aapt unzip; do command -v $t >/dev/null || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$WORK_DIR" "$R_DIR"; mkdir -p "$WORK_DIR/aar" "$WORK_DIR/res" "$R_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR"

merge_classes() { # $1 = unpacked aar dir, $2 = classes dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  rm -rf "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA "$2"/module-info.class "$2"/META-INF/versions
  return 0
}

shopt -s nullglob
for a in "$TEST_AAR_DIR"/*.aar; do
  d="$WORK_DIR/aar/test-$(basename "$a" .aar)"; unzip -q -o "$a" -d "$d"; merge_classes "$d" "$TEST_CLASSES_DIR"
done
args=(); rtxt=()
for a in "$AAR_DIR"/*.aar; do
  name=$(basename "$a" .aar); d="$WORK_DIR/aar/$name"
  unzip -q -o "$a" -d "$d"; merge_classes "$d" "$CLASSES_DIR"
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] || { echo "no package in $d/AndroidManifest.xml" >&2; exit 1; }
    rtxt+=("$pkg=$d/R.txt")
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  cp -r "$d/res" "$WORK_DIR/res/$name"
  args+=(-S "$WORK_DIR/res/$name")
done
# aapt2-era resources -> what aapt v1 + API 29 framework accept (see tools/ResFix.java)
aapt dump resources "$FRAMEWORK_RES" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z_]*\): flags=0x40000000$/\1/p' > "$WORK_DIR/framework-attrs.txt"
java -DframeworkAttrs="$WORK_DIR/framework-attrs.txt" "$(dirname "$0")/ResFix.java" "$WORK_DIR"/res/*
echo "aapt: app res + $(( ${#args[@]} / 2 )) library res dirs"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -S "$APP_RES" "${args[@]}" -A "$APP_RES/../assets" \
  -I "$FRAMEWORK_RES" -J "$R_DIR" -F "$RES_APK" --output-text-symbols "$WORK_DIR" \
  --min-sdk-version 23 --target-sdk-version 34
# the project's own SDK packages listed in tools/r-packages.txt read the app's resources through
# their own package's R (as an AAR's classes do)
while read -r p; do [ -n "$p" ] && [ "${p#\#}" = "$p" ] && rtxt+=("$p=$WORK_DIR/R.txt"); done < "$(dirname "$0")/r-packages.txt"
# one R class per library package, holding the symbols its R.txt names (AGP does the same)
java "$(dirname "$0")/RGen.java" "$WORK_DIR/R.txt" "$R_DIR" "${rtxt[@]}"
