// Stand-in for objectbox-import-sqlite's SqlMigration (no registry here serves it): copies the rows of
// SQLite tables into ObjectBox entities, one mapped column to one entity property, with the members
// Utils.MigrationHelper calls.
package io.objectbox.sql

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import io.objectbox.BoxStore
import io.objectbox.Property

class SqlMigration(val database: SQLiteDatabase, val boxStore: BoxStore) {
    private val tables = mutableListOf<TableMapping<*>>()

    inline fun <reified T : Any> mapTableToEntity(table: String) = TableMapping(this, table, T::class.java)

    class TableMapping<T : Any>(private val migration: SqlMigration, val table: String, val entityClass: Class<T>) {
        val columns = linkedMapOf<String, Property<*>>()

        /** The value is read as the property's own type, whatever type argument the caller names. */
        fun <E, V> mapColumnToProperty(column: String, property: Property<E>): TableMapping<T> {
            columns[column] = property
            return this
        }

        fun build(): SqlMigration {
            migration.tables.add(this)
            return migration
        }

        fun copyRows(): Int {
            val entities = mutableListOf<T>()
            migration.database.rawQuery("SELECT * FROM \"$table\"", null).use { c ->
                while (c.moveToNext()) {
                    val entity = entityClass.getDeclaredConstructor().newInstance()
                    for ((column, property) in columns) {
                        val i = c.getColumnIndex(column)
                        if (i < 0 || c.isNull(i)) continue
                        val field = entityClass.getDeclaredField(property.name)
                        field.isAccessible = true
                        field.set(entity, read(c, i, field.type))
                    }
                    entities.add(entity)
                }
            }
            migration.boxStore.boxFor(entityClass).put(entities)
            return entities.size
        }

        private fun read(c: Cursor, i: Int, type: Class<*>): Any? = when (type) {
            java.lang.Long::class.java, java.lang.Long.TYPE -> c.getLong(i)
            java.lang.Integer::class.java, Integer.TYPE -> c.getInt(i)
            java.lang.Double::class.java, java.lang.Double.TYPE -> c.getDouble(i)
            java.lang.Float::class.java, java.lang.Float.TYPE -> c.getFloat(i)
            java.lang.Boolean::class.java, java.lang.Boolean.TYPE -> c.getInt(i) != 0
            else -> c.getString(i)
        }
    }

    /** Copies every mapped table, telling the listener how many tables are done out of all. */
    fun migrate(listener: (Int, Int) -> Unit) {
        tables.forEachIndexed { done, table ->
            table.copyRows()
            listener(done + 1, tables.size)
        }
    }
}
