/*
 * Holds one app-wide BoxStore; init must run, with any Context, before boxStore is read.
 */
package cl.evrilia.evrilia.Box.DAL

import android.content.Context
import io.objectbox.BoxStore

object ObjectBox {
    /**
     * Reading this before init throws UninitializedPropertyAccessException, and only this object
     * can assign it.
     */
    lateinit var boxStore: BoxStore
        private set

    fun init(context: Context) {
        boxStore = MyObjectBox.builder()
            .androidContext(context.applicationContext)
            .build()
    }

}
