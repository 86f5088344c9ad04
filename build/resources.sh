#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources with the target folder
# as $1: unpack the AARs, compile the resources with Debian's aapt (R.java and a resource apk for
# Robolectric), build the native stand-in, and make the hosts file and trust store that point the
# code's fixed server name at the replacement in stubs/server.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/native"

res_args=()
packages=garlerix:garlerix.delegate:garlerix.share
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    unzip -qq -o "$aar" -d "$dir"
    # aapt 1 cannot read <id name="x"/>
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} + 2>/dev/null || true
    if [ -f "$dir/classes.jar" ]; then unzip -qq -o "$dir/classes.jar" -d "$target/classes"; fi
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done

aapt package -m -f --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -S src/main/res "${res_args[@]}" \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=org.cocos2dx.donkeytonto
EOF

java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$target/native/libgame.so" stubs/native/game.c

printf '127.0.0.1 localhost www.aadhost.example\n' > "$target/hosts"
if [ ! -f "$target/truststore.jks" ]; then
  keytool -genkeypair -noprompt -alias aadhost -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=www.aadhost.example -ext SAN=dns:www.aadhost.example \
    -keystore "$target/server.jks" -storepass changeit -keypass changeit
  keytool -exportcert -noprompt -alias aadhost -keystore "$target/server.jks" -storepass changeit -file "$target/aadhost.cer"
  keytool -importcert -noprompt -alias aadhost -file "$target/aadhost.cer" -keystore "$target/truststore.jks" -storepass changeit
fi
