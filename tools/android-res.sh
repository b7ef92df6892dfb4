#!/usr/bin/env bash
# Android resource step for a Maven build that runs the app only under Robolectric.
#
# Called by exec-maven-plugin in the generate-sources phase, after
# maven-dependency-plugin:build-classpath has written the ordered lists of AAR files.
#
#  1. explodes every AAR into target/aars/<name>/ and puts its classes.jar + libs/*.jar
#     on the class path by unzipping them into target/classes (test-only AARs, such as
#     androidx.test:monitor, into target/test-classes);
#  2. runs Debian's aapt over the app's res/ plus every AAR's res/ against Debian's
#     framework-res.apk: R.java for the app package and (--extra-packages) for every
#     library package, with the same ids, and a binary resources apk (-F);
#  3. writes com/android/tools/test_config.properties for Robolectric's binary-resources mode.
#
# Usage: android-res.sh BASEDIR BUILD_DIR PACKAGE MAIN_AARS_FILE ALL_AARS_FILE [LOCAL_REPO] [EXTRA_PACKAGES]
#   EXTRA_PACKAGES: more packages (':'-separated) that get an R class with the same ids, e.g.
#   an in-tree library module whose resources live in the app's res/.
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
mkdir -p "$2"; BUILD=$(cd "$2" && pwd)
PKG=$3
MAIN_LIST=$4
ALL_LIST=$5
LOCAL_REPO=${6:-}
MORE_PKGS=${7:-}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

AARS=$BUILD/aars
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes
GEN=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_
CFG=$BUILD/generated-test-resources/robolectric/com/android/tools/test_config.properties
mkdir -p "$AARS" "$CLASSES" "$TEST_CLASSES" "$GEN" "$(dirname "$CFG")" "$BUILD/merged-assets"

# build-classpath writes one line, entries separated by ':' (empty file when no AAR).
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -E '\.aar$' || true; }
mapfile -t MAIN_AARS < <(read_list "$MAIN_LIST")
mapfile -t ALL_AARS < <(read_list "$ALL_LIST")

explode() { # aar -> prints exploded dir
  local aar=$1 dir rel
  # Unique name per G:A:V (android.arch.core:runtime and android.arch.lifecycle:runtime
  # are both runtime-1.1.1.aar): the path inside the local repository, '/' -> '_'.
  rel=${aar#"${LOCAL_REPO%/}/"}
  [ "$rel" = "$aar" ] && rel=$(dirname "$aar" | md5sum | cut -c1-8)/$(basename "$aar")
  dir=$AARS/$(dirname "$rel" | tr '/' '_')
  if [ ! -f "$dir/.exploded" ] || [ "$aar" -nt "$dir/.exploded" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.exploded"
  fi
  echo "$dir"
}

add_classes() { # exploded dir, destination classes dir
  local dir=$1 dest=$2 j
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do   # libs/*.jar: jars bundled inside an AAR
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -d "$dest"
  done
}

declare -A IS_MAIN=()
RES_ARGS=()
EXTRA_PKGS=()
for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN[$aar]=1
  dir=$(explode "$aar")
  add_classes "$dir" "$CLASSES"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$PKG" ]; then EXTRA_PKGS+=("$p"); fi
done
for aar in "${ALL_AARS[@]}"; do
  [ -n "${IS_MAIN[$aar]:-}" ] && continue
  dir=$(explode "$aar")
  add_classes "$dir" "$TEST_CLASSES"
done
# Jar manifests of the AARs' classes.jar are of no use in the output directories.
rm -f "$CLASSES/META-INF/MANIFEST.MF" "$TEST_CLASSES/META-INF/MANIFEST.MF"

if [ -n "$MORE_PKGS" ]; then IFS=: read -r -a more <<< "$MORE_PKGS"; EXTRA_PKGS+=("${more[@]}"); fi

ASSET_ARGS=()
[ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")
EXTRA=$(IFS=:; echo "${EXTRA_PKGS[*]:-}")

# App res/ comes first: with several -S, the leftmost definition wins (an overlay).
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$RES" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$APK"

cat > "$CFG" <<EOF
android_merged_manifest=$MANIFEST
android_merged_resources=$RES
android_merged_assets=$( [ -d "$ASSETS" ] && echo "$ASSETS" || echo "$BUILD/merged-assets" )
android_resource_apk=$APK
android_custom_package=$PKG
EOF
echo "android-res.sh: ${#MAIN_AARS[@]} AARs on the main class path, $(( ${#ALL_AARS[@]} - ${#MAIN_AARS[@]} )) test-only; R for $PKG + ${#EXTRA_PKGS[@]} library packages; $APK"
