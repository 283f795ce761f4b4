package com.bytedance.sdk.commonsdk.biz.proguard.bytes;

/**
 * 不可变的字节数组类
 */
public final class ImmutableBytes {
    
    // 定义一个常量，表示空的 ImmutableBytes 对象
    public static final ImmutableBytes EMPTY = new ImmutableBytes(new byte[0]);

    // 创建一个 ImmutableBytes 对象，并返回
    public static ImmutableBytes of(byte[] src) {
        return ofRange(src, 0, src.length);
    }

    // 创建一个 ImmutableBytes 对象，并返回
    public static ImmutableBytes ofRange(byte[] src, int offset, int length) {
        // A negative length, or a range past the end of src, throws here or in arraycopy.
        byte[] bytes = new byte[length];
        System.arraycopy(src, offset, bytes, 0, length);
        return new ImmutableBytes(bytes);
    }

    // 定义一个 byte[] 类型的成员变量 bytes
    public final byte[] bytes;

    // 定义一个 int 类型的成员变量 hash
    public volatile int hash = 0;

    // 直接包装传入的数组，不做复制
    public ImmutableBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    // 返回 bytes 的长度
    public int size() {
        return bytes.length;
    }

    // 返回 bytes 的副本
    public byte[] toByteArray() {
        // Callers get a copy, so changes to the result never reach this object's bytes.
        byte[] res = new byte[bytes.length];
        System.arraycopy(bytes, 0, res, 0, bytes.length);
        return res;
    }

    // 判断两个对象是否相等
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ImmutableBytes)) {
            return false;
        }
        ImmutableBytes peer = (ImmutableBytes) obj;
        byte[] otherBytes = peer.bytes;
        if (bytes.length != otherBytes.length) {
            return false;
        }
        // Compares by content, which keeps equals consistent with the content-based hashCode.
        for (int i = 0, length = bytes.length; i < length; i++) {
            if (bytes[i] != otherBytes[i]) {
                return false;
            }
        }
        return true;
    }

    // 返回对象的哈希值
    @Override
    public int hashCode() {
        // A cached value of 0 means "not computed yet". Concurrent callers may each compute it,
        // but they all store the same value.
        int h = hash;
        if (h == 0) {
            h = bytes.length;
            for (int i = 0, length = bytes.length; i < length; i++) {
                h = h * 31 + bytes[i];
            }
            // An all-zero result is remapped to 1 so it stays cached. Example: an empty array
            // gives h = 0, which becomes 1; {1} gives 1 * 31 + 1 = 32, as h starts at the length.
            if (h == 0) {
                h = 1;
            }
            hash = h;
        }
        return h;
    }
}
