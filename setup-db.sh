#!/usr/bin/env bash
# Starts PostgreSQL (when it is not running), recreates the database beesalon and loads the host's tables (stubs/sql/host.sql),
# then the module's tables and procedures (src/main/resources/sql/beesalon.sql).
set -euo pipefail
cd "$(dirname "$0")"
DB=${DB:-beesalon}
if ! pg_lsclusters -h 2>/dev/null | grep -q online; then
    pg_ctlcluster "$(pg_lsclusters -h | awk 'NR==1{print $1}')" main start
fi
psql_pg() { su postgres -c "psql -q -v ON_ERROR_STOP=1 $*"; }
psql_pg "-c \"ALTER USER postgres PASSWORD 'postgres'\""
psql_pg "-c 'DROP DATABASE IF EXISTS $DB'"
psql_pg "-c 'CREATE DATABASE $DB'"
for f in stubs/sql/host.sql src/main/resources/sql/beesalon.sql; do
    su postgres -c "psql -q -v ON_ERROR_STOP=1 -d $DB" < "$f"
done
echo "database $DB ready"
