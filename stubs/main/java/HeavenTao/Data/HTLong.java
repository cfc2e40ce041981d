// Stand-in for HeavenTao's HTLong (HeavenTao audio library, not served here): a long holder.
package HeavenTao.Data;

public class HTLong {
    public long m_Val;

    public HTLong(long val) {
        m_Val = val;
    }
}
