#!/usr/bin/env bash
# Builds the stand-ins and Laser.jar, then starts the stand-in server in run/, whose plugins/ holds
# Laser.jar and the NoCheatPlus stand-in. Console lines are read from standard input (see README.md).
set -e
cd "$(dirname "$0")"
mvn -B -q -f stubs/pom.xml install >&2
mvn -B -q package -DskipTests >&2
mkdir -p run/plugins
cp target/Laser.jar stubs/nocheatplus/target/NoCheatPlus.jar run/plugins/
cd run
exec java -jar ../stubs/bukkit/target/bukkit.jar
