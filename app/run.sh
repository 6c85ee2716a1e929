#!/usr/bin/env bash
# Starts the program in its host: Equinox with every bundle gathered in app/target/bundles by `mvn install`.
# Usage: app/run.sh [-application <id>] [other Equinox arguments]   (needs a display: DISPLAY=:99 or xvfb-run)
# The workspace (instance area) is app/target/run/ws unless RUN_DIR is set; FRESH_WORKSPACE=1 empties it first.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
bundles="$here/target/bundles"
run=${RUN_DIR:-$here/target/run}
rm -rf "$run/cfg"; [ -z "${FRESH_WORKSPACE:-}" ] || rm -rf "$run/ws"; mkdir -p "$run/cfg" "$run/ws"
app=$(ls "$here"/target/com.ixrorex.app-*.jar | head -1)
osgi=$(ls "$bundles"/org.eclipse.osgi-*.jar | head -1)
launcher=$(ls "$bundles"/org.eclipse.equinox.launcher-*.jar | head -1)
list=""
for jar in "$app" "$bundles"/*.jar ${EXTRA_BUNDLES:-}; do
  case "$(basename "$jar")" in
    org.eclipse.osgi-*|org.eclipse.equinox.launcher-*|osgi.annotation-*|animal-sniffer-*) continue;;
    org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) start="@2:start";;
    org.eclipse.core.runtime-*) start="@start";;
    *) start="";;
  esac
  list="$list${list:+,}reference:file:$jar$start"
done
cat > "$run/cfg/config.ini" <<INI
osgi.bundles=$list
osgi.bundles.defaultStartLevel=4
eclipse.application=com.ixrorex.app.application
INI
exec java ${JAVA_OPTS:-} -Dlog4j.configuration="file:$here/log4j.properties" -Dosgi.framework="file:$osgi" -jar "$launcher" \
  -configuration "$run/cfg" -data "$run/ws" -clean -consoleLog -nosplash "$@"
