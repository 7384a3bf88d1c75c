/*
 * Describes the Schedule entity to the ObjectBox store: its names, entity ID 7, the seventeen
 * Property handles for queries and column mapping, the cursor factory, and the key reader.
 * ScheduleCursor reads the .id of these properties to tag each value it writes, and it reuses
 * __ID_GETTER for its own getId. Java runs static initializers top to bottom, so __INSTANCE must
 * exist before the properties that reference it.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Schedule_ implements EntityInfo<Schedule> {

    public static final String __DB_NAME = "Schedule";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "Schedule";

    public static final Class<Schedule> __ENTITY_CLASS = Schedule.class;

    /**
     * Single factory through which the store obtains ScheduleCursor instances.
     */
    public static final CursorFactory<Schedule> __CURSOR_FACTORY = new ScheduleCursor.Factory();

    static final ScheduleIdGetter __ID_GETTER = new ScheduleIdGetter();

    /**
     * Declared ahead of the properties because each passes it as its owner; declared later, it
     * would still be null when they are built.
     */
    public final static Schedule_ __INSTANCE = new Schedule_();

    /**
     * Arguments are owner, ordinal, property ID, type and name; true and "Id" mark the key and its
     * database name.
     */
    public static final Property<Schedule> Id = new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

    /**
     * UserId is listed second (ordinal 1) but has property ID 17. From ShiftStart on, ID equals
     * ordinal, so the two numbers can't stand in for each other.
     */
    public static final Property<Schedule> UserId = new Property<>(__INSTANCE, 1, 17, long.class, "UserId");

    public static final Property<Schedule> ShiftStart = new Property<>(__INSTANCE, 2, 2, String.class, "ShiftStart");

    public static final Property<Schedule> ShiftEnd = new Property<>(__INSTANCE, 3, 3, String.class, "ShiftEnd");

    public static final Property<Schedule> ThresholdStart = new Property<>(__INSTANCE, 4, 4, String.class, "ThresholdStart");

    public static final Property<Schedule> ThresholdEnd = new Property<>(__INSTANCE, 5, 5, String.class, "ThresholdEnd");

    public static final Property<Schedule> ShiftType = new Property<>(__INSTANCE, 6, 6, String.class, "ShiftType");

    public static final Property<Schedule> FixedShiftHours = new Property<>(__INSTANCE, 7, 7, String.class, "FixedShiftHours");

    public static final Property<Schedule> OvertimeBefore = new Property<>(__INSTANCE, 8, 8, String.class, "OvertimeBefore");

    public static final Property<Schedule> OvertimeAfter = new Property<>(__INSTANCE, 9, 9, String.class, "OvertimeAfter");

    public static final Property<Schedule> LeaveTypeDescription = new Property<>(__INSTANCE, 10, 10, String.class, "LeaveTypeDescription");

    public static final Property<Schedule> LeaveStart = new Property<>(__INSTANCE, 11, 11, String.class, "LeaveStart");

    public static final Property<Schedule> LeaveEnd = new Property<>(__INSTANCE, 12, 12, String.class, "LeaveEnd");

    /**
     * Boxed Boolean that may be null; ScheduleCursor then sends property ID 0 and value 0 for it.
     */
    public static final Property<Schedule> PartialLeave = new Property<>(__INSTANCE, 13, 13, Boolean.class, "PartialLeave");

    public static final Property<Schedule> LeaveHours = new Property<>(__INSTANCE, 14, 14, String.class, "LeaveHours");

    public static final Property<Schedule> LeaveWithPunchBlockingEnabled = new Property<>(__INSTANCE, 15, 15, Boolean.class, "LeaveWithPunchBlockingEnabled");

    /**
     * Boxed Long, so a schedule can have no group; it is handled like the nullable Booleans on
     * write.
     */
    public static final Property<Schedule> GroupId = new Property<>(__INSTANCE, 16, 16, Long.class, "GroupId");

    /**
     * Entries follow ordinals 0 through 16, so each property's ordinal is its index in this array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Schedule>[] __ALL_PROPERTIES = new Property[]{
            Id,
            UserId,
            ShiftStart,
            ShiftEnd,
            ThresholdStart,
            ThresholdEnd,
            ShiftType,
            FixedShiftHours,
            OvertimeBefore,
            OvertimeAfter,
            LeaveTypeDescription,
            LeaveStart,
            LeaveEnd,
            PartialLeave,
            LeaveHours,
            LeaveWithPunchBlockingEnabled,
            GroupId
    };

    public static final Property<Schedule> __ID_PROPERTY = Id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<Schedule> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Schedule>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Schedule> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Schedule> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Schedule> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key through the entity's getter; ScheduleCursor.getId delegates here.
     */
    static final class ScheduleIdGetter implements IdGetter<Schedule> {
        @Override
        public long getId(Schedule object) {
            return object.getId();
        }
    }

}
