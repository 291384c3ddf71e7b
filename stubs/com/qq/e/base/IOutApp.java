package com.qq.e.base;

/** Stand-in for the GDT ad SDK's marker interface IOutApp (the SDK is served by no registry; ad services are not rebuilt). */
public interface IOutApp {
}
