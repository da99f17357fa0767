// Stand-in for the IDE's TypeScript utilities: a class of the JavaScript plug-in.
package com.intellij.lang.javascript.ecmascript6

class TypeScriptUtil
