// Stand-in for the IDE's module type.
package com.intellij.openapi.module

class Module(val name: String)
