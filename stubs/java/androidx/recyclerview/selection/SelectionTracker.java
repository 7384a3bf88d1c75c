// Stand-in for androidx.recyclerview:recyclerview-selection (not served by any registry here): keeps the selected keys of a
// RecyclerView, tells observers and the adapter of each change, and selects on long press (then toggles on tap while a
// selection exists).
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectionTracker<K> {
    private final Selection<K> selection = new Selection<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();
    private final RecyclerView recyclerView;
    private final ItemKeyProvider<K> keyProvider;
    private final SelectionPredicate<K> predicate;

    SelectionTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider, SelectionPredicate<K> predicate) {
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
        this.predicate = predicate;
    }

    public void addObserver(SelectionObserver<K> observer) {
        observers.add(observer);
    }

    public boolean hasSelection() {
        return !selection.keys.isEmpty();
    }

    public Selection<K> getSelection() {
        return selection;
    }

    public boolean isSelected(K key) {
        return key != null && selection.keys.contains(key);
    }

    public boolean select(K key) {
        if (key == null || selection.keys.contains(key) || !predicate.canSetStateForKey(key, true)) return false;
        if (!predicate.canSelectMultiple()) clearSelection();
        selection.keys.add(key);
        changed(key, true);
        return true;
    }

    public boolean deselect(K key) {
        if (key == null || !selection.keys.contains(key) || !predicate.canSetStateForKey(key, false)) return false;
        selection.keys.remove(key);
        changed(key, false);
        return true;
    }

    public boolean clearSelection() {
        if (!hasSelection()) return false;
        for (K key : new ArrayList<>(selection.keys)) {
            selection.keys.remove(key);
            changed(key, false);
        }
        return true;
    }

    private void changed(K key, boolean selected) {
        for (SelectionObserver<K> o : new ArrayList<>(observers)) o.onItemStateChanged(key, selected);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int position = keyProvider.getPosition(key);
        // The item is redrawn with notifyItemChanged and no payload, unlike the library, which
        // passes SELECTION_CHANGED_MARKER so an adapter can rebind only the selection state.
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) adapter.notifyItemChanged(position);
        for (SelectionObserver<K> o : new ArrayList<>(observers)) o.onSelectionChanged();
    }

    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }
    }

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate = SelectionPredicates.createSelectAnything();

        /**
         * selectionId and storage are ignored and no argument is checked here, whereas the library
         * rejects an empty selectionId and uses both to save and restore the selection with the
         * instance state.
         */
        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            final SelectionTracker<K> tracker = new SelectionTracker<>(recyclerView, keyProvider, predicate);
            final GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    K key = keyAt(e);
                    if (key != null) tracker.select(key);
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    K key = tracker.hasSelection() ? keyAt(e) : null;
                    if (key == null) return false;
                    if (tracker.isSelected(key)) tracker.deselect(key); else tracker.select(key);
                    return true;
                }
            });
            // Sees every touch on the list but never takes it, so the rows' own click listeners still run.
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    detector.onTouchEvent(e);
                    return false;
                }
            });
            return tracker;
        }

        private K keyAt(MotionEvent e) {
            ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
            return details == null ? null : details.getSelectionKey();
        }
    }
}
