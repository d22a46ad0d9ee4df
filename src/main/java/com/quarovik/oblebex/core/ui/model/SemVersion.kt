package com.quarovik.oblebex.core.ui.model

const val DEFAULT_VERSION_DELIMITER = "."

/**
 * 用于辅助构建 [SemVersion]
 *
 * @param version 用于表示度量中，版本的向前的改变：
 * 1. [SemVersion.major] 用于向后不兼容的方式所做的更改时，更新须如本。
 * 2. [SemVersion.minor] 用于以向后兼容的方式引入新的功能时，更新须如本。
 * 3. [SemVersion.patch] 用于进行向后兼容的缺陷修复，更新须如本。
 * @param delimiter 用来做 [version] 做切分, 默认为 [DEFAULT_VERSION_DELIMITER].
 */
fun SemVersion(version: String, delimiter: String = DEFAULT_VERSION_DELIMITER): SemVersion {
    val steps = version.split(delimiter)
    // Needs exactly three parts, else IllegalArgumentException: "1.2.3" gives 1, 2, 3, "1.2" fails
    // here, and "1.2.x" fails in toInt.
    require(steps.size == 3)
    return SemVersion(
        major = steps[0].toInt(),
        minor = steps[1].toInt(),
        patch = steps[2].toInt(),
    )
}

/**
 * 通过 [this] 生成如 0.0.0 类似的语义化版本号。
 */
fun SemVersion.version(delimiter: String = DEFAULT_VERSION_DELIMITER): String =
    "$major$delimiter$minor$delimiter$patch"

/**
 * A version major.minor.patch; versions compare by major, then minor, then patch.
 */
data class SemVersion(val major: Int, val minor: Int, val patch: Int) : Comparable<SemVersion> {
    override fun compareTo(other: SemVersion): Int =
        compareValuesBy(this, other, { it.major }, { it.minor }, { it.patch })
}
