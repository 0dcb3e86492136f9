package com.elvazo.ltadsdk;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device's memory-mapped reads of an APK while the package manager checks its
 * signature (getPackageArchiveInfo with GET_SIGNATURES): the host has no mmap, so the same bytes
 * are read from the file. Registered in robolectric.properties.
 */
@Implements(className = "android.util.apk.MemoryMappedFileDataSource", isInAndroidSdk = false)
public class ShadowMemoryMappedFileDataSource {
    private FileDescriptor fd;
    private long position;
    private long size;

    @Implementation
    protected void __constructor__(FileDescriptor fd, long position, long size) {
        this.fd = fd;
        this.position = position;
        this.size = size;
    }

    @Implementation
    protected long size() {
        return size;
    }

    @Implementation
    protected void feedIntoDataDigester(@ClassName("android.util.apk.DataDigester") Object digester,
            long offset, int length) throws IOException {
        ByteBuffer bytes = ByteBuffer.allocate(length);
        FileChannel file = new FileInputStream(fd).getChannel();
        while (bytes.hasRemaining() && file.read(bytes, position + offset + bytes.position()) > 0) {
        }
        bytes.flip();
        ReflectionHelpers.callInstanceMethod(digester, "consume", ReflectionHelpers.ClassParameter.from(ByteBuffer.class, bytes));
    }
}
