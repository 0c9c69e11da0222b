/*
 * Maps the five Timer fields (id, name, lengthMs, color, createdAt) onto the columns of the
 * "class_Timer" table. Static methods create the schema and table, check an existing table's
 * columns, types, nullability, primary key and index, and copy an unmanaged Timer into a Realm
 * either as a new object or as an update of the row with the same id. Instance accessors first set
 * up the column indices and ProxyState from BaseRealm.RealmObjectContext, then read or write the
 * row. equals and hashCode identify an object by Realm path, table name and row index, not by
 * field values.
 */
package io.realm;

import at.talranor.android.visualtimer.data.Timer;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimerRealmProxy extends Timer
    implements RealmObjectProxy, TimerRealmProxyInterface {

  /**
   * Column indices resolved against one table. Copies are made through super.b(), and
   * a(ColumnInfo) overwrites this object's indices with another's.
   */
  static final class TimerColumnInfo extends ColumnInfo implements Cloneable {

    // column indices of id, name, lengthMs, color and createdAt
    public long a;
    public long b;
    public long c;
    public long d;
    public long e;

    /**
     * Resolves each field's column with a(path, table, "Timer", field) and also puts it into a
     * name-to-index map, which a(Map) then receives, so the fields and the map hold the same
     * numbers.
     */
    TimerColumnInfo(String path, Table table) {
      final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
      this.a = a(path, table, "Timer", "id");
      indicesMap.put("id", this.a);

      this.b = a(path, table, "Timer", "name");
      indicesMap.put("name", this.b);

      this.c = a(path, table, "Timer", "lengthMs");
      indicesMap.put("lengthMs", this.c);

      this.d = a(path, table, "Timer", "color");
      indicesMap.put("color", this.d);

      this.e = a(path, table, "Timer", "createdAt");
      indicesMap.put("createdAt", this.e);

      a(indicesMap);
    }

    /**
     * b() and clone() both come here, so each yields the copy made by super.b() as a
     * TimerColumnInfo.
     */
    public final TimerColumnInfo a() {
      return (TimerColumnInfo) super.b();
    }

    @Override
    public final void a(ColumnInfo other) {
      TimerColumnInfo otherInfo = (TimerColumnInfo) other;
      this.a = otherInfo.a;
      this.b = otherInfo.b;
      this.c = otherInfo.c;
      this.d = otherInfo.d;
      this.e = otherInfo.e;

      a(otherInfo.c());
    }

    @Override
    public ColumnInfo b() {
      return a();
    }

    @Override
    public Object clone() {
      return a();
    }
  }

  /**
   * Column indices and proxy state, both filled by k() on first use.
   */
  private TimerColumnInfo a;
  private ProxyState b;
  /**
   * Field names in the same order as the columns that a(SharedRealm) creates, wrapped unmodifiable
   * so holders cannot change it.
   */
  private static final List<String> c;
  static {
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("id");
    fieldNames.add("name");
    fieldNames.add("lengthMs");
    fieldNames.add("color");
    fieldNames.add("createdAt");
    c = Collections.unmodifiableList(fieldNames);
  }

  /**
   * Every accessor repeats the null check on b, so k() runs once, on whichever of them is called
   * first.
   */
  TimerRealmProxy() {
    if (b == null) {
      k();
    }
    b.g();
  }

  /**
   * Takes the column info and the four values that ProxyState receives from the context current on
   * this thread, so a proxy must be constructed while that context is filled. a(Realm, Timer,
   * boolean, Map) fills it around its constructor call.
   */
  private void k() {
    final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
    this.a = (TimerColumnInfo) context.c();
    this.b = new ProxyState<Timer>(Timer.class, this);
    b.a(context.a());
    b.a(context.b());
    b.a(context.d());
    b.a(context.e());
  }

  @Override
  @SuppressWarnings("cast")
  public String d() {
    if (b == null) {
      k();
    }
    // Every getter calls b.a().e() before reading from the row.
    b.a().e();
    return (java.lang.String) b.b().k(a.a);
  }

  /**
   * Never writes the value: the id is fixed when the row is created by b(...). When b.f() is false
   * this throws; otherwise it does nothing.
   */
  @Override
  public void a(String value) {
    if (b == null) {
      k();
    }
    if (!b.f()) {
      b.a().e();
      throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String e() {
    if (b == null) {
      k();
    }
    b.a().e();
    return (java.lang.String) b.b().k(a.b);
  }

  /**
   * There are two write paths. When b.f() is true, the write goes through the row's table with the
   * row index and a trailing true, and only if b.c() also holds. Otherwise it goes directly on the
   * row after b.a().e(). A null name is written with the value-less calls in both paths.
   */
  @Override
  public void b(String value) {
    if (b == null) {
      k();
    }
    if (b.f()) {
      if (b.c()) {
        Row row = b.b();
        if (value == null) {
          row.b().a(a.b, row.c(), true);
        } else {
          row.b().a(a.b, row.c(), value, true);
        }
      }
    } else {
      b.a().e();
      if (value == null) {
        b.b().c(a.b);
      } else {
        b.b().a(a.b, value);
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public long f() {
    if (b == null) {
      k();
    }
    b.a().e();
    return (long) b.b().f(a.c);
  }

  @Override
  public void a(long value) {
    if (b == null) {
      k();
    }
    if (b.f()) {
      if (b.c()) {
        Row row = b.b();
        row.b().a(a.c, row.c(), value, true);
      }
    } else {
      b.a().e();
      b.b().a(a.c, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public int g() {
    if (b == null) {
      k();
    }
    b.a().e();
    return (int) b.b().f(a.d);
  }

  @Override
  public void a(int value) {
    if (b == null) {
      k();
    }
    if (b.f()) {
      if (b.c()) {
        Row row = b.b();
        row.b().a(a.d, row.c(), value, true);
      }
    } else {
      b.a().e();
      b.b().a(a.d, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public long h() {
    if (b == null) {
      k();
    }
    b.a().e();
    return (long) b.b().f(a.e);
  }

  /**
   * createdAt uses the same two write paths as the lengthMs setter above.
   */
  @Override
  public void b(long value) {
    if (b == null) {
      k();
    }
    if (b.f()) {
      if (b.c()) {
        Row row = b.b();
        row.b().a(a.e, row.c(), value, true);
      }
    } else {
      b.a().e();
      b.b().a(a.e, value);
    }
  }

  /**
   * Adds the Timer class with its five properties only when the schema lacks it; otherwise returns
   * the existing entry unchanged.
   */
  public static RealmObjectSchema a(RealmSchema realmSchema) {
    if (!realmSchema.c("Timer")) {
      RealmObjectSchema realmObjectSchema = realmSchema.b("Timer");
      realmObjectSchema.a(new Property("id", RealmFieldType.STRING, true, true, false));
      realmObjectSchema.a(new Property("name", RealmFieldType.STRING, false, false, false));
      realmObjectSchema.a(new Property("lengthMs", RealmFieldType.INTEGER, false, false, true));
      realmObjectSchema.a(new Property("color", RealmFieldType.INTEGER, false, false, true));
      realmObjectSchema.a(new Property("createdAt", RealmFieldType.INTEGER, false, false, true));
      return realmObjectSchema;
    }
    return realmSchema.a("Timer");
  }

  /**
   * Creates the table with five columns when it is absent; an existing table is returned
   * untouched, even if its columns differ.
   */
  public static Table a(SharedRealm sharedRealm) {
    if (!sharedRealm.a("class_Timer")) {
      Table table = sharedRealm.b("class_Timer");
      table.a(RealmFieldType.STRING, "id", true);
      table.a(RealmFieldType.STRING, "name", true);
      table.a(RealmFieldType.INTEGER, "lengthMs", false);
      table.a(RealmFieldType.INTEGER, "color", false);
      table.a(RealmFieldType.INTEGER, "createdAt", false);
      // These two calls on the id column set up what the check in a(SharedRealm, boolean) later
      // demands: table.c() equal to id's column and table.j() true for it.
      table.i(table.a("id"));
      table.b("id");
      return table;
    }
    return sharedRealm.b("class_Timer");
  }

  /**
   * Throws RealmMigrationNeededException at the first mismatch and returns the resolved column
   * info only when every check passes.
   */
  public static TimerColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
    if (!sharedRealm.a("class_Timer")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Timer' class is missing from the schema for this Realm.");
    }
    Table table = sharedRealm.b("class_Timer");
    final long columnCount = table.b();
    // With fewer than 5 columns it always throws. With more, for example 6, it only logs when
    // allowExtraColumns is true and then goes on checking the five known fields.
    if (columnCount != 5) {
      if (columnCount < 5) {
        throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 5 but was " + columnCount);
      }
      if (allowExtraColumns) {
        RealmLog.b("Field count is more than expected - expected 5 but was %1$d", columnCount);
      } else {
        throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 5 but was " + columnCount);
      }
    }
    // Records the type of every column by name, so the checks below can test that a field is
    // present and has the right type.
    Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.b(i), table.c(i));
    }

    final TimerColumnInfo columnInfo = new TimerColumnInfo(sharedRealm.i(), table);

    if (!columnTypes.containsKey("id")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("id") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'id' in existing Realm file.");
    }
    // id and name pass only when table.a(column) is true; the three integer fields below pass only
    // when it is false.
    if (!table.a(columnInfo.a)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
    }
    if (table.c() != table.a("id")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
    }
    if (!table.j(table.a("id"))) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
    }
    if (!columnTypes.containsKey("name")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("name") != RealmFieldType.STRING) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'name' in existing Realm file.");
    }
    if (!table.a(columnInfo.b)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("lengthMs")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'lengthMs' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("lengthMs") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'lengthMs' in existing Realm file.");
    }
    if (table.a(columnInfo.c)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'lengthMs' does support null values in the existing Realm file. Use corresponding boxed type for field 'lengthMs' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("color")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'color' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("color") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'color' in existing Realm file.");
    }
    if (table.a(columnInfo.d)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'color' does support null values in the existing Realm file. Use corresponding boxed type for field 'color' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("createdAt")) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'createdAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("createdAt") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'createdAt' in existing Realm file.");
    }
    if (table.a(columnInfo.e)) {
      throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'createdAt' does support null values in the existing Realm file. Use corresponding boxed type for field 'createdAt' or migrate using RealmObjectSchema.setNullable().");
    }
    return columnInfo;
  }

  /**
   * Internal table name shared by a(SharedRealm) and a(SharedRealm, boolean).
   */
  public static String j() {
    return "class_Timer";
  }

  // Copies the object into the Realm; with update set, a row with the same primary key is updated instead.
  @SuppressWarnings("cast")
  public static Timer a(Realm realm, Timer object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    // An object managed by a Realm from another thread is rejected. An object already in a Realm
    // with the same path is returned as is, without copying.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).h_().a() != null && ((RealmObjectProxy)object).h_().a().c != realm.c) {
      throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
    }
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).h_().a() != null && ((RealmObjectProxy)object).h_().a().f().equals(realm.f())) {
      return object;
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
    // The cache maps each source object to its managed copy, so one source is copied only once.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Timer) cachedRealmObject;
    } else {
      Timer realmObject = null;
      boolean canUpdate = update;
      // Update mode looks for an existing row by the source's id; a null id is looked up with
      // table.l().
      if (canUpdate) {
        Table table = realm.b(Timer.class);
        long pkColumnIndex = table.c();
        long rowIndex = -1L;
        String primaryKeyValue = ((TimerRealmProxyInterface) object).d();
        if (primaryKeyValue == null) {
          rowIndex = table.l(pkColumnIndex);
        } else {
          rowIndex = table.a(pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex != -1L) {
          // The context is set so the new proxy binds to the found row. The finally clears it even
          // when the constructor throws.
          try {
            objectContext.a(realm, table.f(rowIndex), realm.f.a(Timer.class), false, Collections.<String> emptyList());
            realmObject = new TimerRealmProxy();
            cache.put(object, (RealmObjectProxy) realmObject);
          } finally {
            objectContext.f();
          }
        } else {
          // Example: update is true but no row has id "x", so rowIndex stays -1 and b(...) inserts
          // a new object instead.
          canUpdate = false;
        }
      }

      if (canUpdate) {
        return a(realm, realmObject, object, cache);
      } else {
        return b(realm, object, update, cache);
      }
    }
  }

  // Creates a new managed object holding the values of newObject.
  public static Timer b(Realm realm, Timer newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    // The new object is created with the id already set, because the id setter never writes, and
    // it is cached before the other fields are copied.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Timer) cachedRealmObject;
    } else {
      Timer realmObject = realm.a(Timer.class, ((TimerRealmProxyInterface) newObject).d(), false, Collections.<String>emptyList());
      cache.put(newObject, (RealmObjectProxy) realmObject);
      ((TimerRealmProxyInterface) realmObject).b(((TimerRealmProxyInterface) newObject).e());
      ((TimerRealmProxyInterface) realmObject).a(((TimerRealmProxyInterface) newObject).f());
      ((TimerRealmProxyInterface) realmObject).a(((TimerRealmProxyInterface) newObject).g());
      ((TimerRealmProxyInterface) realmObject).b(((TimerRealmProxyInterface) newObject).h());
      return realmObject;
    }
  }

  // Copies all fields except the primary key from newObject onto realmObject.
  static Timer a(Realm realm, Timer realmObject, Timer newObject, Map<RealmModel, RealmObjectProxy> cache) {
    ((TimerRealmProxyInterface) realmObject).b(((TimerRealmProxyInterface) newObject).e());
    ((TimerRealmProxyInterface) realmObject).a(((TimerRealmProxyInterface) newObject).f());
    ((TimerRealmProxyInterface) realmObject).a(((TimerRealmProxyInterface) newObject).g());
    ((TimerRealmProxyInterface) realmObject).b(((TimerRealmProxyInterface) newObject).h());
    return realmObject;
  }

  @Override
  public String toString() {
    // Returns "Invalid object" when RealmObject.b(this) is false. Otherwise, with a null name, the
    // result looks like "Timer = [{id:x},{name:null},{lengthMs:60000},{color:5},{createdAt:0}]".
    if (!RealmObject.b(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("Timer = [");
    stringBuilder.append("{id:");
    stringBuilder.append(d() != null ? d() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(e() != null ? e() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{lengthMs:");
    stringBuilder.append(f());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{color:");
    stringBuilder.append(g());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{createdAt:");
    stringBuilder.append(h());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState h_() {
    return b;
  }

  /**
   * Built from the same three values that equals compares, so two proxies on one row hash alike.
   */
  @Override
  public int hashCode() {
    String realmName = b.a().f();
    String tableName = b.b().b().h();
    long currentRow = b.b().c();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into 32 bits by XOR of its halves; row 5 contributes 5.
    result = 31 * result + (int) (currentRow ^ (currentRow >>> 32));
    return result;
  }

  /**
   * Two proxies are equal when they have the same class, Realm path, table name and row index;
   * field values are never compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    TimerRealmProxy aTimer = (TimerRealmProxy)o;

    String path = b.a().f();
    String otherPath = aTimer.b.a().f();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = b.b().b().h();
    String otherTableName = aTimer.b.b().b().h();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (b.b().c() != aTimer.b.b().c()) return false;

    return true;
  }
}
