// Stands in for vtm's native library (the C side of org.oscim.renderer.GLMatrix): the same 4x4
// column-major float matrix math in Java, one 64-byte buffer per native pointer.
package stubs.shadows;

import org.oscim.renderer.GLMatrix;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = GLMatrix.class, isInAndroidSdk = false)
public class ShadowGLMatrix {
    /**
     * Pointers here are counters starting at 1 that only key the matrices map, not addresses of
     * native memory as in vtm's native library, so a pointer is never handed out twice, even after
     * delete.
     */
    private static final AtomicLong nextPointer = new AtomicLong(1);
    private static final Map<Long, ByteBuffer> matrices = new ConcurrentHashMap<>();

    private static FloatBuffer m(long ptr) {
        return matrices.get(ptr).duplicate().order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    private static float[] read(long ptr) {
        float[] a = new float[16];
        m(ptr).get(a);
        return a;
    }

    private static void write(long ptr, float[] a) {
        m(ptr).put(a, 0, 16);
    }

    /** a * b, column-major (element [col * 4 + row]). */
    private static float[] multiply(float[] a, float[] b) {
        float[] r = new float[16];
        for (int c = 0; c < 4; c++) {
            for (int row = 0; row < 4; row++) {
                float s = 0;
                for (int k = 0; k < 4; k++) {
                    s += a[k * 4 + row] * b[c * 4 + k];
                }
                r[c * 4 + row] = s;
            }
        }
        return r;
    }

    private static float[] identityArray() {
        float[] a = new float[16];
        a[0] = a[5] = a[10] = a[15] = 1;
        return a;
    }

    /** Projects (x, y, z, 1) and divides by w; writes dim (2 or 3) values to dst at d. */
    private static void project(float[] m, float x, float y, float z, float[] dst, int d, int dim) {
        float w = m[3] * x + m[7] * y + m[11] * z + m[15];
        dst[d] = (m[0] * x + m[4] * y + m[8] * z + m[12]) / w;
        dst[d + 1] = (m[1] * x + m[5] * y + m[9] * z + m[13]) / w;
        if (dim == 3) {
            dst[d + 2] = (m[2] * x + m[6] * y + m[10] * z + m[14]) / w;
        }
    }

    @Implementation
    protected static long alloc() {
        long ptr = nextPointer.getAndIncrement();
        matrices.put(ptr, ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()));
        return ptr;
    }

    @Implementation
    protected static void delete(long ptr) {
        // Once removed, getBuffer gives null for that pointer and every other method throws
        // NullPointerException through m(ptr), whereas the native code would work on freed memory.
        matrices.remove(ptr);
    }

    @Implementation
    protected static ByteBuffer getBuffer(long ptr) {
        return matrices.get(ptr);
    }

    @Implementation
    protected static void set(long ptr, float[] values) {
        write(ptr, values);
    }

    @Implementation
    protected static void get(long ptr, float[] out) {
        m(ptr).get(out, 0, 16);
    }

    @Implementation
    protected static void copy(long ptr, long src) {
        write(ptr, read(src));
    }

    @Implementation
    protected static void identity(long ptr) {
        write(ptr, identityArray());
    }

    @Implementation
    protected static void mul(long ptr, long rhs) {
        write(ptr, multiply(read(ptr), read(rhs)));
    }

    @Implementation
    protected static void smul(long ptr, long lhs, long rhs) {
        write(ptr, multiply(read(lhs), read(rhs)));
    }

    @Implementation
    protected static void smulrhs(long ptr, long rhs) {
        write(ptr, multiply(read(ptr), read(rhs)));
    }

    @Implementation
    protected static void smullhs(long ptr, long lhs) {
        write(ptr, multiply(read(lhs), read(ptr)));
    }

    @Implementation
    protected static void strans(long ptr, long src) {
        float[] a = read(src), t = new float[16];
        for (int i = 0; i < 16; i++) {
            t[(i % 4) * 4 + i / 4] = a[i];
        }
        write(ptr, t);
    }

    @Implementation
    protected static void prj(long ptr, float[] vec3) {
        project(read(ptr), vec3[0], vec3[1], vec3[2], vec3, 0, 3);
    }

    @Implementation
    protected static void prj3D(long ptr, float[] vec, int offset, int cnt) {
        float[] m = read(ptr);
        for (int i = offset * 3, end = (offset + cnt) * 3; i < end; i += 3) {
            project(m, vec[i], vec[i + 1], vec[i + 2], vec, i, 3);
        }
    }

    @Implementation
    protected static void prj2D(long ptr, float[] vec, int offset, int cnt) {
        prj2D2(ptr, vec, offset, vec, offset, cnt);
    }

    @Implementation
    protected static void prj2D2(long ptr, float[] src, int srcOffset, float[] dst, int dstOffset, int cnt) {
        float[] m = read(ptr);
        for (int i = 0; i < cnt; i++) {
            int s = (srcOffset + i) * 2;
            project(m, src[s], src[s + 1], 0, dst, (dstOffset + i) * 2, 2);
        }
    }

    /** Rotation by a degrees about the axis (x, y, z), right-handed. */
    @Implementation
    protected static void setRotation(long ptr, float a, float x, float y, float z) {
        float[] r = identityArray();
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        if (len > 0) {
            x /= len;
            y /= len;
            z /= len;
            float s = (float) Math.sin(Math.toRadians(a)), c = (float) Math.cos(Math.toRadians(a)), t = 1 - c;
            r[0] = t * x * x + c;
            r[1] = t * x * y + s * z;
            r[2] = t * x * z - s * y;
            r[4] = t * x * y - s * z;
            r[5] = t * y * y + c;
            r[6] = t * y * z + s * x;
            r[8] = t * x * z + s * y;
            r[9] = t * y * z - s * x;
            r[10] = t * z * z + c;
        }
        write(ptr, r);
    }

    @Implementation
    protected static void setScale(long ptr, float x, float y, float z) {
        float[] r = identityArray();
        r[0] = x;
        r[5] = y;
        r[10] = z;
        write(ptr, r);
    }

    @Implementation
    protected static void setTranslation(long ptr, float x, float y, float z) {
        float[] r = identityArray();
        r[12] = x;
        r[13] = y;
        r[14] = z;
        write(ptr, r);
    }

    /** Translation (tx, ty) with x and y scaled by scale. */
    @Implementation
    protected static void setTransScale(long ptr, float tx, float ty, float scale) {
        float[] r = identityArray();
        r[0] = scale;
        r[5] = scale;
        r[12] = tx;
        r[13] = ty;
        write(ptr, r);
    }

    @Implementation
    protected static void setValueAt(long ptr, int pos, float value) {
        m(ptr).put(pos, value);
    }

    /** Nudges depth only, by delta small steps (as polygon offset does). */
    @Implementation
    protected static void addDepthOffset(long ptr, int delta) {
        FloatBuffer b = m(ptr);
        b.put(10, b.get(10) * (1 + delta / (float) (1 << 16)));
    }
}
