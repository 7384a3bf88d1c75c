/*
 * Singleton () -> Unit whose invoke body is empty, so calling it has no effect.
 */
package cl.evrilia.evrilia

object EmptyDestroyCallback : () -> Unit {
    override fun invoke() { }
}
