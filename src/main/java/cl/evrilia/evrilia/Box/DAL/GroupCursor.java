/*
 * Stores a Group in two native collect calls: Description, Address, Latitude and Longitude fill
 * the first call's four String slots, and Range and CompanyId go in the second call, which also
 * finishes the put and returns the assigned id that is written back to the entity.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class GroupCursor extends Cursor<Group> {
  private static final Group_.GroupIdGetter ID_GETTER = Group_.__ID_GETTER;

  private static final int __ID_Description = Group_.Description.id;

  private static final int __ID_Address = Group_.Address.id;

  private static final int __ID_Latitude = Group_.Latitude.id;

  private static final int __ID_Longitude = Group_.Longitude.id;

  private static final int __ID_Range = Group_.Range.id;

  private static final int __ID_CompanyId = Group_.CompanyId.id;

  public GroupCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Group_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(Group entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(Group entity) {
    String Description = entity.getDescription();
    // Each null String is given slot id 0 so collect skips it.
    int __id1 = Description != null ? __ID_Description : 0;
    String Address = entity.getAddress();
    int __id2 = Address != null ? __ID_Address : 0;
    String Latitude = entity.getLatitude();
    int __id3 = Latitude != null ? __ID_Latitude : 0;
    String Longitude = entity.getLongitude();
    int __id4 = Longitude != null ? __ID_Longitude : 0;

    collect400000(cursor, 0, PUT_FLAG_FIRST,
        __id1, Description, __id2, Address, __id3, Latitude, __id4, Longitude);

    Integer Range = entity.getRange();
    int __id6 = Range != null ? __ID_Range : 0;
    Integer CompanyId = entity.getCompanyId();
    int __id7 = CompanyId != null ? __ID_CompanyId : 0;

    // Only two long slots are used; the trailing (0, 0) pairs are empty. With Range 50 and no
    // CompanyId the slots become (6,50), (0,0), (0,0), (0,0), and the ternaries unbox only
    // non-null Integers.
    long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
        __id6, __id6 != 0 ? Range : 0,
        __id7, __id7 != 0 ? CompanyId : 0,
        0, 0,
        0, 0);
    entity.setId(__assignedId);

    return __assignedId;
  }

  static final class Factory implements CursorFactory<Group> {
    @Override
    public Cursor<Group> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new GroupCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
