/*
 * A Parcelable record of six strings and four longs, filled through single-field setters and read
 * through getters. r() and a() return non-negative differences of two pairs of the longs.
 * writeToParcel and CREATOR must keep the same field order (f, g, h, i, k, then b, c, d, e, then
 * j), or values land in the wrong fields when read back.
 */
package com.amap.api.col.jmsl;

import android.os.Parcel;
import android.os.Parcelable;

public final class ka_2 implements Parcelable {
    public static final Creator<ka_2> CREATOR = new Creator() {
        // Reads the fields in exactly the order writeToParcel writes them; each setter maps to one
        // field, for example i sets f and h sets b.
        private ka_2 a(Parcel parcel) {
            ka_2 record = new ka_2();
            record.i(parcel.readString());
            record.l(parcel.readString());
            record.n(parcel.readString());
            record.p(parcel.readString());
            record.f(parcel.readString());
            record.h(parcel.readLong());
            record.k(parcel.readLong());
            record.b(parcel.readLong());
            record.e(parcel.readLong());
            record.c(parcel.readString());
            return record;
        }

        private ka_2[] b(int size) {
            return new ka_2[size];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return a(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return b(size);
        }
    };
    /**
     * These defaults apply only to records built directly; a record read from a parcel gets
     * whatever was written, including null.
     */
    private String h = "first";
    private String f;
    private String j = "";
    private String i = "";
    private String k;
    private String g;
    private long b = 0;
    private long c = 0;
    private long d = 0;
    private long e = 0;

    public final void b(long value) {
        this.d = value;
    }

    public final void c(String value) {
        this.j = value;
    }

    public final String d() {
        return this.j;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void e(long value) {
        this.e = value;
    }

    public final void f(String value) {
        this.k = value;
    }

    public final String g() {
        return this.k;
    }

    public final void h(long value) {
        this.b = value;
    }

    public final void i(String value) {
        this.f = value;
    }

    public final String j() {
        return this.f;
    }

    public final void k(long value) {
        this.c = value;
    }

    public final void l(String value) {
        this.g = value;
    }

    public final String m() {
        return this.g;
    }

    public final void n(String value) {
        this.h = value;
    }

    public final String o() {
        return this.h;
    }

    public final void p(String value) {
        this.i = value;
    }

    public final String q() {
        return this.i;
    }

    // Time from b to c, or 0 when c is not after b.
    public final long r() {
        // For example b=1000 and c=1500 give 500, while c=900 gives 0.
        if (this.c <= this.b) {
            return 0;
        }
        return this.c - this.b;
    }

    // Time from d to e, or 0 when e is not after d.
    public final long a() {
        // Compares the difference rather than the values: d=200 and e=150 give -50, so 0 is
        // returned.
        if (this.e - this.d <= 0) {
            return 0;
        }
        return this.e - this.d;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Any Throwable during writing is swallowed, so the parcel may hold only the fields
        // written before it.
        try {
            parcel.writeString(this.f);
            parcel.writeString(this.g);
            parcel.writeString(this.h);
            parcel.writeString(this.i);
            parcel.writeString(this.k);
            parcel.writeLong(this.b);
            parcel.writeLong(this.c);
            parcel.writeLong(this.d);
            parcel.writeLong(this.e);
            parcel.writeString(this.j);
        } catch (Throwable th) {
        }
    }
}
