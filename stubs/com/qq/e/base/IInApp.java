package com.qq.e.base;

/** Stand-in for the GDT ad SDK's marker interface IInApp (the SDK is not served by a registry; ad services are not rebuilt). */
public interface IInApp {
}
