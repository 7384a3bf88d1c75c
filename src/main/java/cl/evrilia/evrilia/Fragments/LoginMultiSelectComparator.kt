package cl.evrilia.evrilia.Fragments

import cl.evrilia.evrilia.Business.ViewModel.ItemVM

// Orders the selected item before all others
class LoginMultiSelectComparator(
    private val selected: Int
) : Comparator<ItemVM> {
    /**
     * false sorts before true, so the selected id comes first and all other items tie.
     */
    override fun compare(a: ItemVM, b: ItemVM): Int =
        compareValues(a.Id != selected, b.Id != selected)
}
