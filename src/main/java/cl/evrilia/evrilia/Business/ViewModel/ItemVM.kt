/*
 * Mutable name-and-id pair with no defaults or methods.
 */
package cl.evrilia.evrilia.Business.ViewModel

class ItemVM(var Name:String,  var Id:Int)
