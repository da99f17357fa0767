// Stand-in for the IDE's typed keys and user data.
package com.intellij.openapi.util

import java.util.concurrent.ConcurrentHashMap

class Key<T>(val name: String) {
  companion object {
    fun <T> create(name: String): Key<T> = Key(name)
  }
}

open class UserDataHolderBase {
  private val userData = ConcurrentHashMap<Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T> getUserData(key: Key<T>): T? = userData[key] as T?

  fun <T> putUserData(key: Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }
}
