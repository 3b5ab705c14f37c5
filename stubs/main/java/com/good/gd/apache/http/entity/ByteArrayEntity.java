// Stand-in for the secure-container SDK's byte-array entity: httpclient 4.5's.
package com.good.gd.apache.http.entity;

public class ByteArrayEntity extends org.apache.http.entity.ByteArrayEntity {
    public ByteArrayEntity(byte[] bytes) {
        super(bytes);
    }
}
