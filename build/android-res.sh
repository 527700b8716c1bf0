#!/usr/bin/env bash
# Unpacks the AARs and links the app's resources with theirs, using Debian's aapt (v1).
# usage: android-res.sh <basedir> <target dir> <other app packages for R, colon-separated>
# needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
BASE=$1; TARGET=$2; APP_EXTRA=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$TARGET/generated-sources/r
OUT=$TARGET/resources.ap_

command -v "$AAPT" >/dev/null || { echo "no aapt: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

# the build's sources are copied anew after this script, less the files the pom leaves out
rm -rf "$TARGET/main-src"

xzip() { # xzip ARCHIVE DEST [entries...]
  local a=$1 d=$2; shift 2; mkdir -p "$d"
  if command -v unzip >/dev/null; then unzip -q -o "$a" "$@" -d "$d"
  else (cd "$d" && jar xf "$(realpath "$a")" "$@"); fi
}
unpack_aars() { # unpack_aars AAR_FILE_DIR UNPACK_DIR CLASSES_DIR
  local src=$1 dst=$2 cls=$3 a n
  [ -d "$src" ] || return 0
  mkdir -p "$cls"
  for a in "$src"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar)
    if [ ! -d "$dst/$n" ] || [ "$a" -nt "$dst/$n" ]; then
      rm -rf "$dst/$n"; xzip "$a" "$dst/$n"
      # aapt v1 knows <item type="id" name=.../> but not the newer <id name=.../>
      find "$dst/$n" -path '*/res/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      touch "$dst/$n"
    fi
    for j in "$dst/$n/classes.jar" "$dst/$n"/libs/*.jar; do
      if [ -f "$j" ]; then xzip "$j" "$cls"; fi
    done
  done
}
unpack_aars "$TARGET/aar-files" "$TARGET/aars" "$TARGET/classes"
unpack_aars "$TARGET/test-aar-files" "$TARGET/test-aars" "$TARGET/test-classes"

rm -rf "$GEN"; mkdir -p "$GEN"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=(-S "$BASE/src/main/res")       # the first -S wins on conflicts: the app's first
pkgs=()
[ -n "$APP_EXTRA" ] && IFS=: read -r -a pkgs <<< "$APP_EXTRA"
for d in "$TARGET"/aars/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$OUT"
