// Stand-in for HeavenTao's HTInt (HeavenTao audio library, not served here): an int holder.
package HeavenTao.Data;

public class HTInt {
    public int m_Val;

    public HTInt(int val) {
        m_Val = val;
    }
}
