/*
 * Renders a status card from one RatchetState: three protocol steps, then a list of live key and
 * session parameters. The public composable reads localized text once from LocalStrings. It passes
 * each step's title, description, status and accent color to ProtocolStepRow. It passes label,
 * value and copy-text triples to RatchetParamRow, which picks a stacked or single-line layout from
 * string lengths and puts copyText, not always the shown value, on the clipboard. Nothing is
 * stored here; every row is rebuilt from the given state on each recomposition, and the default
 * state is read from CryptoManager when the caller passes none.
 */
package com.example.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.service.CryptoManager
import com.example.service.RatchetState
import com.example.ui.theme.elegantTextMuted
import com.example.ui.theme.elegantTextPrimary
import com.example.ui.theme.elegantTextTertiary
import com.example.ui.theme.elegantTextWhite
import com.example.ui.theme.indigoHitl
import com.example.ui.theme.localAppColors
import com.example.ui.theme.slate850
import com.example.ui.theme.slate900
import com.example.util.Strings
import com.example.util.LocalStrings

/**
 * 零信任安全协议状态卡：协议三步骤 + 当前激活的棘轮参数。
 */
@Composable
fun ZeroKnowledgeProtocolCard(
    modifier: Modifier = Modifier,
    state: RatchetState = CryptoManager.ratchetState,
) {
    // Every label and description below comes from this one strings object, so a change of
    // LocalStrings recomposes the whole card in the new language.
    val strings = LocalStrings.current
    // fillMaxWidth is chained after the caller's modifier, so the card spans whatever width is
    // left once the caller's own modifiers are applied.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = slate850),
        border = BorderStroke(1.dp, indigoHitl.copy(alpha = 0.5f)),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // 标题
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .background(indigoHitl.copy(alpha = 0.2f), RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null contentDescription marks the icon as decorative; the 20dp icon in the
                    // 36dp tile leaves 8dp on each side.
                    Icon(Icons.Default.VerifiedUser, null, modifier = Modifier.size(20.dp), tint = indigoHitl)
                }
                Spacer(Modifier.width(10.dp))
                Column {
                    Text(
                        strings.zkEngineTitle,
                        color = elegantTextWhite,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Text(
                        strings.zkEngineSubtitle,
                        color = elegantTextTertiary,
                        fontSize = 11.sp,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            Spacer(Modifier.height(12.dp))

            // 三步骤
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = slate900,
            ) {
                Column(modifier = Modifier.padding(10.dp)) {
                    // Steps 1 and 3 show fixed status strings; step 2 is the only one whose status
                    // depends on the state, through sessionCount.
                    ProtocolStepRow(
                        title  = strings.zkStep1Title,
                        desc   = strings.zkStep1Desc,
                        status = strings.zkStep1Status,
                        color  = localAppColors.current.cyanAccent,
                    )
                    Spacer(Modifier.height(8.dp))
                    // The session count is passed to a string function, so the status text changes
                    // whenever the state reports a different count.
                    ProtocolStepRow(
                        title  = strings.zkStep2Title,
                        desc   = strings.zkStep2Desc,
                        status = strings.zkStep2Status(state.sessionCount),
                        color  = localAppColors.current.emeraldSuccess,
                    )
                    Spacer(Modifier.height(8.dp))
                    ProtocolStepRow(
                        title  = strings.zkStep3Title,
                        desc   = strings.zkStep3Desc,
                        status = strings.zkStep3Status,
                        color  = localAppColors.current.indigoHitl,
                    )
                }
            }

            Spacer(Modifier.height(10.dp))

            // 当前激活参数
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(slate900, RoundedCornerShape(8.dp))
                    .padding(10.dp),
            ) {
                Text(
                    strings.zkLiveStateHeader,
                    color = localAppColors.current.indigoHitl,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall,
                )
                Spacer(Modifier.height(6.dp))
                // The algorithm and curve rows display and copy the same raw label, so a long
                // label switches the row to the stacked layout.
                RatchetParamRow(label = strings.zkParamAlgorithmLabel,
                    value = state.algorithmLabel,
                    copyText = state.algorithmLabel)
                RatchetParamRow(label = strings.zkParamCurveLabel,
                    value = state.curveLabel,
                    copyText = state.curveLabel)
                // The backend label is only matched for the TEE marker (both labels hold 私钥), and the row then
                // shows and copies the localized TEE or software string, never the raw label.
                val keyStoreLabel = if (state.keyBackendLabel.contains("TEE")) {
                    strings.zkParamKeyStoreTee
                } else {
                    strings.zkParamKeyStoreSoft
                }
                RatchetParamRow(label = strings.zkParamKeyStoreLabel,
                    value = keyStoreLabel,
                    copyText = keyStoreLabel)
                // The row shows the fingerprint but copies identityPublicKeySpki when that is
                // non-empty; only an empty SPKI string makes the copy fall back to the fingerprint
                // shown.
                RatchetParamRow(label = strings.zkIdentityFingerprintLabel,
                    value = state.identityFingerprint,
                    copyText = state.identityPublicKeySpki.ifEmpty { state.identityFingerprint })
                // The count is shown in decimal, so 3 becomes "3"; a short value like this keeps
                // the row horizontal unless the label is longer than 14 characters.
                RatchetParamRow(label = strings.zkParamSessionsLabel,
                    value = state.sessionCount.toString(),
                    copyText = state.sessionCount.toString())
                // An empty fingerprint shows an em dash; the copy text repeats the same
                // expression, so the copy button then copies the dash itself.
                val lastSession = state.lastSessionFingerprint.ifEmpty { "—" }
                RatchetParamRow(label = strings.zkParamLastSessionLabel,
                    value = lastSession,
                    copyText = state.lastSessionFingerprint.ifEmpty { "—" })
            }
        }
    }
}

/**
 * Draws one step: a title and a status pill on a single line, with the description below. The
 * title is weighted without fill, so it takes only the space the pill leaves. A long title
 * therefore wraps instead of pushing the pill off the row.
 */
@Composable
private fun ProtocolStepRow(
    title: String,
    desc: String,
    status: String,
    color: Color,
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                title,
                modifier = Modifier.weight(1f, fill = false),
                color = elegantTextWhite,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall,
            )
            Spacer(Modifier.width(6.dp))
            // The pill background is the step's accent at 15% alpha and its text is the full
            // accent, so each step's color comes only from the color argument.
            Surface(shape = RoundedCornerShape(4.dp), color = color.copy(alpha = 0.15f)) {
                // softWrap false with maxLines 1 keeps the status on one line; the title, not the
                // pill, gives up width when space is short.
                Text(
                    text = status,
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    color = color,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        // The description sits outside the title Row, so it uses the full width and wraps freely
        // at 15sp line height.
        Spacer(Modifier.height(2.dp))
        Text(
            desc,
            color = elegantTextTertiary,
            fontSize = 10.sp,
            lineHeight = 15.sp,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Draws one parameter row with a copy button. The stacked layout is used when the value is longer
 * than 20 characters or the label longer than 14. For example, a 21-character value or a
 * 15-character label stacks, while a value of exactly 20 characters stays on one line. Lengths
 * count UTF-16 chars, not rendered width.
 */
@Composable
private fun RatchetParamRow(label: String, value: String, copyText: String) {
    // 长文案在窄屏下换行展示，避免单行 SpaceBetween 压扁 value。
    val needVerticalLayout = value.length > 20 || label.length > 14
    if (needVerticalLayout) {
        // Each branch reads the clipboard on its own; both buttons put copyText, not value, on the
        // clipboard as an AnnotatedString.
        val clipboard = LocalClipboardManager.current
        // Stacked layout: the label gets its own line, so the value and the icon share the full
        // width below it.
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
            Text(
                label,
                color = elegantTextTertiary,
                fontSize = 10.sp,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(modifier = Modifier.height(1.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The value is weighted without fill, so a long value wraps within the space the
                // icon leaves instead of pushing the icon out of the row.
                Text(
                    value,
                    modifier = Modifier.weight(1f, fill = false),
                    color = elegantTextPrimary,
                    fontSize = 10.sp,
                    fontFamily = FontFamily.Monospace,
                    style = MaterialTheme.typography.bodySmall,
                )
                IconButton(
                    onClick = { clipboard.setText(AnnotatedString(copyText)) },
                    modifier = Modifier.size(22.dp),
                ) {
                    // The description embeds the label, so accessibility services can tell the
                    // copy buttons apart.
                    Icon(
                        imageVector = Icons.Filled.ContentCopy,
                        contentDescription = "Copy $label",
                        modifier = Modifier.size(13.dp),
                        tint = elegantTextMuted,
                    )
                }
            }
        }
    } else {
        val clipboard = LocalClipboardManager.current
        // Single-line layout: here the label carries the weight, so when space is short the label
        // shrinks or wraps and the value keeps its full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                label,
                modifier = Modifier.weight(1f, fill = false),
                color = elegantTextTertiary,
                fontSize = 10.sp,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(modifier = Modifier.width(6.dp))
            // The value and icon are grouped in an unweighted inner Row, so SpaceBetween keeps
            // them together at the right edge.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    value,
                    color = elegantTextPrimary,
                    fontSize = 10.sp,
                    fontFamily = FontFamily.Monospace,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(modifier = Modifier.width(4.dp))
                IconButton(
                    onClick = { clipboard.setText(AnnotatedString(copyText)) },
                    modifier = Modifier.size(22.dp),
                ) {
                    Icon(
                        imageVector = Icons.Filled.ContentCopy,
                        contentDescription = "Copy $label",
                        modifier = Modifier.size(13.dp),
                        tint = elegantTextMuted,
                    )
                }
            }
        }
    }
}
