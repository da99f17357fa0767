// Stand-in for the IDE's observable properties: a value to read and set.
package com.intellij.openapi.observable.properties

class PropertyGraph {
  fun <T> property(initial: T): GraphProperty<T> = GraphProperty(initial)
}

class GraphProperty<T>(@Volatile private var value: T) {
  fun get(): T = value

  fun set(value: T) {
    this.value = value
  }
}
