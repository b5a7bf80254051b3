#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path and
# links the app's resources with Debian's aapt into target/app.apk and R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aar
mkdir -p $target/classes $target/test-classes $target/generated-sources/r
res_args=() packages=()
for kind in main test; do
    [ "$kind" = main ] && classes=$target/classes || classes=$target/test-classes
    for aar in "$aars/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$aars/$kind-unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        [ "$kind" = main ] || continue
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -path '*/values*' -exec \
                sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' {} +
            res_args+=(-S "$dir/res")
        fi
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $target/generated-sources/r --extra-packages "$extra" -F $target/app.apk
