/*
 * Declares an empty class that has no members or behavior.
 */
package cl.evrilia.evrilia.Box.DAO

class ActivityDAO
