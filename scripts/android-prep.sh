#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, initialize phase of kotlin-app and java-app) after
# dependency:copy-dependencies.
#  1. unzip each AAR into <build dir>/aars/<groupId.artifactId>/ and its classes.jar (+ libs/*.jar)
#     into <build dir>/classes (test AARs: <build dir>/test-classes)
#  2. lay out src/main/java less the module's excluded sources as links in <build dir>/src,
#     the one source folder that kotlinc and javac compile
#  3. Debian's aapt (aapt1): R.java for the app + every AAR package with resources, and resources.ap_
# Usage: android-prep.sh <basedir> <build dir> <framework-res.apk>
# Environment: EXCLUDED (source paths under src/main/java left out), R_PACKAGES (other packages that get
# an R class from the same resources), KEEP (optional file of excluded paths to compile all the same)
set -euo pipefail
base=$1; out=$2; fw=$3; excluded=${EXCLUDED:-}; keep=${KEEP:-}
for t in aapt unzip; do command -v $t >/dev/null || { echo "missing $t: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # <aar dir> <classes dest> <exploded dest>
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$3/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # keep META-INF/*.kotlin_module (kotlinc needs it to see top-level functions); exit 11 = nothing excluded
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]
    done
  done
}
unpack "$out/aar-files/main" "$out/classes" "$out/aars"
unpack "$out/aar-files/test" "$out/test-classes" "$out/test-aars"

# sources: links to every file of src/main/java but the excluded ones
rm -rf "$out/src"; mkdir -p "$out/src"
cp -as "$base/src/main/java/." "$out/src/"
kept=$( [ -n "$keep" ] && [ -f "$keep" ] && grep -v '^\s*$' "$keep" | sed 's/^\s*//; s/\s*$//' || true)
n=0
while read -r f; do
  [ -n "$f" ] || continue
  # Maven turns $$ into $ in plugin parameters: JsonObjectMapper sources are named A$$JsonObjectMapper.java
  [ -L "$out/src/$f" ] || f="${f%\$*}\$\$${f##*\$}"
  grep -qxF "$f" <<<"$kept" && continue
  rm -f "$out/src/$f"; n=$((n+1))
done <<<"$(tr ' \t' '\n\n' <<<"$excluded")"
echo "sources: $(find "$out/src" -type l | wc -l) in the build, $n excluded" >&2

res_args=(-S "$base/src/main/res")
pkgs=()
for d in "$out"/aars/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # aapt1 knows <item type="id" name="x"/> but not the newer <id name="x"/> shorthand
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  res_args+=(-S "${d%/}/res")
  pkgs+=("$pkg")
done
for p in ${R_PACKAGES:-}; do pkgs+=("$p"); done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
echo "aapt: ${#pkgs[@]} R packages besides the app's: $extra" >&2
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  "${assets[@]}" \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" \
  -F "$out/resources.ap_"
