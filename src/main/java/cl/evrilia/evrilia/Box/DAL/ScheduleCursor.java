/*
 * Writes Schedule objects into the ObjectBox store through a native cursor. Each property ID is
 * read once from Schedule_ into a static field. put then sends the entity's sixteen non-key values
 * in four batched collect calls. The last call also carries the key and returns the ID the store
 * used, which is written back onto the entity. Schedule_ exposes Factory so the store can create
 * this cursor inside a transaction.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ScheduleCursor extends Cursor<Schedule> {
    /**
     * Shared ID getter from Schedule_, so getId reads keys the same way the entity info does.
     */
    private static final Schedule_.ScheduleIdGetter ID_GETTER = Schedule_.__ID_GETTER;


    /**
     * These hold property IDs, not ordinals; UserId's is 17 although it is the second property,
     * and the collect calls must receive these values.
     */
    private static final int __ID_UserId = Schedule_.UserId.id;

    private static final int __ID_ShiftStart = Schedule_.ShiftStart.id;

    private static final int __ID_ShiftEnd = Schedule_.ShiftEnd.id;

    private static final int __ID_ThresholdStart = Schedule_.ThresholdStart.id;

    private static final int __ID_ThresholdEnd = Schedule_.ThresholdEnd.id;

    private static final int __ID_ShiftType = Schedule_.ShiftType.id;

    private static final int __ID_FixedShiftHours = Schedule_.FixedShiftHours.id;

    private static final int __ID_OvertimeBefore = Schedule_.OvertimeBefore.id;

    private static final int __ID_OvertimeAfter = Schedule_.OvertimeAfter.id;

    private static final int __ID_LeaveTypeDescription = Schedule_.LeaveTypeDescription.id;

    private static final int __ID_LeaveStart = Schedule_.LeaveStart.id;

    private static final int __ID_LeaveEnd = Schedule_.LeaveEnd.id;

    private static final int __ID_PartialLeave = Schedule_.PartialLeave.id;

    private static final int __ID_LeaveHours = Schedule_.LeaveHours.id;

    private static final int __ID_LeaveWithPunchBlockingEnabled = Schedule_.LeaveWithPunchBlockingEnabled.id;

    private static final int __ID_GroupId = Schedule_.GroupId.id;

    public ScheduleCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Schedule_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Schedule entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * The calls must follow one order: a first batch flagged 1, middle batches flagged 0, and a
     * final batch flagged 2 that also passes the key and returns the resulting ID.
     */
    @Override
    public final long put(Schedule entity) {
        String ShiftStart = entity.getShiftStart();
        // A null value gets property ID 0, which the collect call treats as nothing to write, so
        // null strings are left unset.
        int __id2 = ShiftStart != null ? __ID_ShiftStart : 0;
        String ShiftEnd = entity.getShiftEnd();
        int __id3 = ShiftEnd != null ? __ID_ShiftEnd : 0;
        String ThresholdStart = entity.getThresholdStart();
        int __id4 = ThresholdStart != null ? __ID_ThresholdStart : 0;
        String ThresholdEnd = entity.getThresholdEnd();
        int __id5 = ThresholdEnd != null ? __ID_ThresholdEnd : 0;

        // Flag 1 opens this put; the key argument is 0 because the real ID goes with the closing
        // call.
        collect400000(cursor, 0, 1,
                __id2, ShiftStart, __id3, ShiftEnd, __id4, ThresholdStart, __id5, ThresholdEnd);

        String ShiftType = entity.getShiftType();
        int __id6 = ShiftType != null ? __ID_ShiftType : 0;
        String FixedShiftHours = entity.getFixedShiftHours();
        int __id7 = FixedShiftHours != null ? __ID_FixedShiftHours : 0;
        String OvertimeBefore = entity.getOvertimeBefore();
        int __id8 = OvertimeBefore != null ? __ID_OvertimeBefore : 0;
        String OvertimeAfter = entity.getOvertimeAfter();
        int __id9 = OvertimeAfter != null ? __ID_OvertimeAfter : 0;

        // Flag 0 marks a call that neither opens nor closes the put.
        collect400000(cursor, 0, 0,
                __id6, ShiftType, __id7, FixedShiftHours, __id8, OvertimeBefore, __id9, OvertimeAfter);

        String LeaveTypeDescription = entity.getLeaveTypeDescription();
        int __id10 = LeaveTypeDescription != null ? __ID_LeaveTypeDescription : 0;
        String LeaveStart = entity.getLeaveStart();
        int __id11 = LeaveStart != null ? __ID_LeaveStart : 0;
        String LeaveEnd = entity.getLeaveEnd();
        int __id12 = LeaveEnd != null ? __ID_LeaveEnd : 0;
        String LeaveHours = entity.getLeaveHours();
        int __id13 = LeaveHours != null ? __ID_LeaveHours : 0;

        collect400000(cursor, 0, 0,
                __id10, LeaveTypeDescription, __id11, LeaveStart, __id12, LeaveEnd, __id13, LeaveHours);

        // GroupId and the two Boolean leave flags go with UserId into the final numeric batch.
        Long GroupId = entity.getGroupId();
        int __id17 = GroupId != null ? __ID_GroupId : 0;
        Boolean PartialLeave = entity.getPartialLeave();
        int __id14 = PartialLeave != null ? __ID_PartialLeave : 0;
        Boolean LeaveWithPunchBlockingEnabled = entity.getLeaveWithPunchBlockingEnabled();
        int __id15 = LeaveWithPunchBlockingEnabled != null ? __ID_LeaveWithPunchBlockingEnabled : 0;

        // Flag 2 completes the put. The __idN != 0 guards stop a null Long or Boolean from being
        // unboxed, which would throw. Booleans are sent as 1 or 0. Example: UserId 5, GroupId
        // null, PartialLeave true, LeaveWithPunchBlockingEnabled null sends (17, 5), (0, 0), (13,
        // 1), (0, 0). UserId is always written because its getter returns a primitive.
        long __assignedId = collect004000(cursor, entity.getId(), 2,
                __ID_UserId, entity.getUserId(), __id17, __id17 != 0 ? GroupId : 0, __id14, __id14 != 0 ? (PartialLeave ? 1 : 0) : 0, __id15, __id15 != 0 ? (LeaveWithPunchBlockingEnabled ? 1 : 0) : 0);

        // Writing back the returned ID leaves a new Schedule holding its store ID, so a later put
        // of the same object targets that record.
        entity.setId(__assignedId);
        return __assignedId;
    }


    /**
     * Handed to the store through Schedule_.__CURSOR_FACTORY; each call wraps the given native
     * cursor handle in a new ScheduleCursor.
     */
    static final class Factory implements CursorFactory<Schedule> {
        @Override
        public Cursor<Schedule> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ScheduleCursor(tx, cursor, boxStore);
        }
    }
}
