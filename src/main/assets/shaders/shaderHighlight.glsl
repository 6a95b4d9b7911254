#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform sampler2D u_texture1;

void main()
{
    vec4 c = v_color * texture2D(u_texture, v_texCoords);
    vec4 g = texture2D(u_texture1, v_texCoords);
    gl_FragColor = vec4(mix(c.rgb, g.rgb, 0.35), c.a);
}
