/*
 * Saves a NetworkTime object, which holds two Long values and a Date, in a single native call that
 * also returns the id the store assigned; that id is set back on the object before it is returned.
 * Slot ids come from NetworkTime_, and the nested Factory builds this cursor for a given
 * transaction.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class NetworkTimeCursor extends Cursor<NetworkTime> {
  private static final NetworkTime_.NetworkTimeIdGetter ID_GETTER = NetworkTime_.__ID_GETTER;

  private static final int __ID_LastNetWorkTime = NetworkTime_.LastNetWorkTime.id;

  private static final int __ID_LastElapsedTime = NetworkTime_.LastElapsedTime.id;

  private static final int __ID_LastUpdate = NetworkTime_.LastUpdate.id;

  public NetworkTimeCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, NetworkTime_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(NetworkTime entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * All three values fit in the four long slots of one call, which is both the first and the
   * complete one. Null values get property id 0 and are not written.
   */
  @Override
  public long put(NetworkTime entity) {
    Long LastNetWorkTime = entity.getLastNetWorkTime();
    int __id1 = LastNetWorkTime != null ? __ID_LastNetWorkTime : 0;
    Long LastElapsedTime = entity.getLastElapsedTime();
    int __id2 = LastElapsedTime != null ? __ID_LastElapsedTime : 0;
    // LastUpdate is stored as its getTime value, milliseconds since the epoch.
    Date LastUpdate = entity.getLastUpdate();
    int __id3 = LastUpdate != null ? __ID_LastUpdate : 0;

    // Checking each slot id before its value unboxes only non-null Longs; with LastElapsedTime
    // null the second pair is (0, 0), and the fourth pair is always unused.
    long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        __id1, __id1 != 0 ? LastNetWorkTime : 0,
        __id2, __id2 != 0 ? LastElapsedTime : 0,
        __id3, __id3 != 0 ? LastUpdate.getTime() : 0,
        0, 0);
    entity.setId(__assignedId);

    return __assignedId;
  }

  static final class Factory implements CursorFactory<NetworkTime> {
    @Override
    public Cursor<NetworkTime> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new NetworkTimeCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
