#!/usr/bin/env bash
# Android resource step for a Maven build (no Gradle, no Android SDK). Run by exec-maven-plugin in generate-sources.
#  1. unzips every aar listed by dependency:build-classpath into target/aars/<name>/ and puts its classes.jar
#     (and libs/*.jar) into target/classes (aars only the tests need: target/test-classes)
#  2. aapt2 compile: app res/ and every aar's res/ -> .flat zips
#     aapt2 link against framework-res.apk (API 29), libraries as overlays in dependency order, app last
#     -> target/aapt/resources.ap_  (resources.arsc, binary manifest and xml) read by Robolectric
#     -> target/aapt/R.txt and target/aapt/r/<app package>/R.java
#     the stand-in library in stubs/ gets its R (org.fossify.commons.R) through --extra-packages
#  3. one R.java per library package that has resources, holding only the symbols of that aar's R.txt
#     with the ids of the app's R.txt (what AGP does); aapt2 --extra-packages would copy the whole
#     app R (5000+ symbols) into every library package.
# Usage: android-res.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK
set -euo pipefail
BASEDIR=$1; TARGET=$2; FRAMEWORK=$3
AAPT2=${AAPT2:-aapt2}
OUT=$TARGET/aapt
AARS=$TARGET/aars
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
STUB_RES=$BASEDIR/stubs/res   # resources of the stand-in libraries in stubs/ (org.fossify.commons)
ASSETS=$BASEDIR/src/main/assets
STAMP=$OUT/.stamp

# up to date? (inputs: app res, manifest, the aar lists, this script)
if [ -f "$STAMP" ] && [ -f "$CLASSES/.aar-classes" ] && [ -f "$TEST_CLASSES/.aar-classes" ] &&
   [ -z "$(find "$RES" "$STUB_RES" "$MANIFEST" $( [ -d "$ASSETS" ] && echo "$ASSETS") "$AARS/main.txt" "$AARS/test.txt" "$0" -newer "$STAMP" -print -quit)" ]; then
  echo "android-res: up to date"; exit 0
fi

unzip_to() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# aar lists from dependency:build-classpath (':'-separated, Maven resolution order: dependents before dependencies)
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep '\.aar$' || true; }
mapfile -t MAIN < <(read_list "$AARS/main.txt")
mapfile -t ALL < <(read_list "$AARS/test.txt")
TEST=()
for a in "${ALL[@]}"; do printf '%s\n' "${MAIN[@]}" | grep -qxF "$a" || TEST+=("$a"); done

# target/aars/<last group segment>-<artifact>-<version>, e.g. appcompat-appcompat-1.3.1
aar_dir() { echo "$AARS/$(basename "$(dirname "$(dirname "$(dirname "$1")")")")-$(basename "$1" .aar)"; }

mkdir -p "$CLASSES" "$TEST_CLASSES" "$OUT"
for a in "${MAIN[@]}" "${TEST[@]}"; do
  d=$(aar_dir "$a")
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; unzip_to "$a" "$d"; touch "$d"; fi
done
for a in "${MAIN[@]}"; do d=$(aar_dir "$a"); for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip_to "$j" "$CLASSES"; done; done
for a in "${TEST[@]}"; do d=$(aar_dir "$a"); for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip_to "$j" "$TEST_CLASSES"; done; done
rm -f "$CLASSES/META-INF/MANIFEST.MF" "$TEST_CLASSES/META-INF/MANIFEST.MF"
touch "$CLASSES/.aar-classes" "$TEST_CLASSES/.aar-classes"

# compile resources
rm -rf "$OUT/flat" "$OUT/r" "$OUT/R.txt"; mkdir -p "$OUT/flat" "$OUT/r"
OVERLAYS=(); LIBS=()
for (( i=${#MAIN[@]}-1; i>=0; i-- )); do   # reverse: dependencies first, so dependents override them
  d=$(aar_dir "${MAIN[$i]}"); n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    "$AAPT2" compile --dir "$d/res" -o "$OUT/flat/$n.zip"
    OVERLAYS+=(-R "$OUT/flat/$n.zip")
  fi
  [ -s "$d/R.txt" ] && LIBS+=("$d")
done
"$AAPT2" compile --dir "$STUB_RES" -o "$OUT/flat/stubs.zip"
OVERLAYS+=(-R "$OUT/flat/stubs.zip")
"$AAPT2" compile --dir "$RES" -o "$OUT/flat/app.zip"

# link (assets are packed into the apk too: Robolectric's binary mode reads them from there)
A_ARGS=(); [ -d "$ASSETS" ] && A_ARGS=(-A "$ASSETS")
"$AAPT2" link -I "$FRAMEWORK" --manifest "$MANIFEST" --auto-add-overlay "${A_ARGS[@]}" \
  "${OVERLAYS[@]}" -R "$OUT/flat/app.zip" \
  --java "$OUT/r" --extra-packages org.fossify.commons --output-text-symbols "$OUT/R.txt" \
  -o "$OUT/resources.ap_"

# library R classes, filtered by each aar's R.txt
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
for d in "${LIBS[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] || continue
  dir="$OUT/r/${pkg//.//}"; mkdir -p "$dir"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $2 " " $3
      if (!(k in val) || (k in seen)) next
      seen[k] = 1
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static " $1 " " $3 " = " val[k] ";\n" }
    END {
      printf "/* generated from R.txt by build/android-res.sh */\npackage %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}" }' "$OUT/R.txt" "$d/R.txt" > "$dir/R.java"
done
touch "$STAMP"
echo "android-res: $(find "$OUT/r" -name R.java | wc -l) R classes, $(wc -l < "$OUT/R.txt") symbols"
