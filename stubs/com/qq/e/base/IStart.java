// Stand-in for the GDT ad SDK's IStart marker (the SDK is not in the tree): the launcher implements it, nothing more.
package com.qq.e.base;

public interface IStart {
}
