package com.garlelin.libserver.version1.entity.response.mic;

// One mic of the device server's mic list.
public class CommMicInfo {
}
