/*
 * Singleton no-argument function that does nothing when invoked, for any () -> Unit slot.
 */
package cl.evrilia.evrilia

object EmptyCreateCallback : () -> Unit {
    override fun invoke() { }
}
